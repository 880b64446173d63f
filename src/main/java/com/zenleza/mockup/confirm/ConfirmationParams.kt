/*
 * Holds the settings a confirmation screen applies: text resources where -1 means unset, the
 * resend countdown in seconds, and the accepted code length.
 */
package com.zenleza.mockup.confirm

import com.zenleza.mockup.confirm.R
import com.zenleza.mockup.config.AppConfig

class ConfirmationParams(
        val descriptionRes: Int = -1,
        val descriptionText: String? = null,
        val timerTextRes: Int = R.string.content_code_get_again_after,
        val sendCodeAgainRes: Int = R.string.content_personal_data_confirm_resend,
        val timerSeconds: Int = AppConfig.instance.codeResendSeconds,
        val codeLength: Int = 6)
