/*
 * Sealed set of screen updates that TwoFactorFragment handles one by one in onStateChanged. The
 * objects carry no data. The classes carry the prompt text and type, the remaining timer seconds,
 * or the code to display.
 */
package com.zenleza.mockup.signin.twofactor.ui.main

import com.zenleza.mockup.api.TwoFactorAuthenticatorType
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class TwoFactorUpdate : Stateful {
    class ShowPrompt(
        val type2fa: TwoFactorAuthenticatorType,
        val description: String,
        val primaryHint: String? = null,
        val secondaryHint: String? = null
    ) : TwoFactorUpdate()

    class ShowTimer(val seconds: Long) : TwoFactorUpdate()

    class ShowCode(val code: String) : TwoFactorUpdate()

    object ShowError : TwoFactorUpdate()

    object ClearCode : TwoFactorUpdate()

    object ShowNotReceive : TwoFactorUpdate()

    object ShowVerified : TwoFactorUpdate()
}
