/*
 * Sealed set of sign-in methods: password, PIN with device details, or a one-time token.
 */
package com.zenleza.mockup.f0.signin

import com.zenleza.mockup.api.TwoFactorChallengeResponse

/**
 * Each subclass starts with a null token that can be set later.
 */
sealed class Credentials private constructor(
        var token: TwoFactorChallengeResponse? = null
) {
    class PasswordLogin(
            val login: String,
            val password: String
    ) : Credentials()

    class PinLogin(
            val pin: String,
            val secondaryPin: String?,
            val deviceId: String,
            val remember: Boolean
    ) : Credentials()

    class OneTimeTokenLogin(val oneTimeToken: String) : Credentials()
}
