/*
 * Lists the sign-in failures the app recognizes as singleton cases of a sealed class, so a when
 * over AuthError can be exhaustive.
 */
package com.zenleza.mockup.f0.signin

sealed class AuthError {
    object InvalidGrant : AuthError()
    object ScaEnrollmentNeeded : AuthError()
    object OtpRequired : AuthError()
    object OtpInvalid : AuthError()
    object BotDetected : AuthError()

    companion object AuthErrorParser {

        /**
         * Maps a server error code to its case. A null or unlisted code returns null, which
         * callers must handle on their own.
         */
        fun fromCode(code: String?): AuthError? {
            return when (code) {
                "invalid_grant" -> InvalidGrant
                "sca_change_need_enrollment" -> ScaEnrollmentNeeded
                "otp_code_invalid" -> OtpInvalid
                "otp_code_required" -> OtpRequired
                "bot_detected" -> BotDetected
                else -> null
            }
        }
    }
}
