/*
 * Immutable sign-up form state in which every field defaults to null or false, so a partial model
 * can be created and then updated field by field through copy.
 */
package com.zenleza.mockup.passport.api

data class SignUpModel(
    val email: String? = null,
    val termsAccepted: Boolean = false,
    val receiveNews: Boolean = false,
    val signUpToken: String? = null,
    val confirmationSessionId: String? = null,
    val phone: String? = null,
    val formattedPhone: String? = null,
    val callerPrefix: String? = null,
    val password: String? = null,
    val pan: String? = null,
    val panToken: String? = null,
    val promoCode: String? = null,
    val isTg: Boolean = false
)
