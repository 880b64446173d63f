/*
 * Actions the phone screen sends to its view-model: submit, country tap, and save when the view is
 * torn down.
 */
package com.zenleza.mockup.verification.contact.phone

sealed class  PhoneEvent {
    class Submit(val raw: String, val formatted: String) : PhoneEvent()
    object CountryClicked : PhoneEvent()
    class Saved(val raw: String, formatted: String) : PhoneEvent()
}
