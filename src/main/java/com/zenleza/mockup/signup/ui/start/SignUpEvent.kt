/*
 * Sealed set of sign-up screen user actions; cases with input are classes, the rest singleton
 * objects, allowing exhaustive when checks.
 */
package com.zenleza.mockup.signup.ui.start

sealed class SignUpEvent {
    object CloseClicked : SignUpEvent()
    object BackClicked : SignUpEvent()
    class EmailSubmitted(val email: String, val password: String?) : SignUpEvent()
    class ReferralSubmitted(val referralCode: String?) : SignUpEvent()
    class PromoCodeSubmitted(val promoCode: String) : SignUpEvent()
    object HelpClicked : SignUpEvent()
    object RetryClicked: SignUpEvent()
}
