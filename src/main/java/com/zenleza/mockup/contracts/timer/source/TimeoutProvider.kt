package com.zenleza.mockup.contracts.timer.source

import com.zenleza.mockup.config.AppConfig

/** The wait before a new confirmation code may be requested. */
object TimeoutProvider {

    /** The code resend wait in seconds, as the app's settings give it. */
    @JvmStatic
    fun defaultTimeout(): Long = AppConfig.codeResendSeconds
}
