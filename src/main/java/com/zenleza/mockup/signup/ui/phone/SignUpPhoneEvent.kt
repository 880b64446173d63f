/*
 * Events the phone sign-up screen sends to its view model; two carry the phone as digits and as
 * displayed text.
 */
package com.zenleza.mockup.signup.ui.phone

sealed class SignUpPhoneEvent {

    class ContinueClicked(val raw: String, val formatted: String) : SignUpPhoneEvent()
    class PhoneDraft(val raw: String, val formatted: String) : SignUpPhoneEvent()

    object CountryClicked : SignUpPhoneEvent()
    object BackPressed : SignUpPhoneEvent()
    object DiscardConfirmed : SignUpPhoneEvent()

}
