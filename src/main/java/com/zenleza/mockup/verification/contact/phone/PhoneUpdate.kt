/*
 * Values the phone view-model pushes to its view: new phone text, a chosen country with its
 * calling code, or an error message resource.
 */
package com.zenleza.mockup.verification.contact.phone

import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class PhoneUpdate : Stateful {
    class PhoneChanged(val value: String) : PhoneUpdate()
    class CountryChanged(val country: Country, val callingCode: String) : PhoneUpdate()
    class ErrorMessage protected constructor() : PhoneUpdate() {
        var messageResId: Int = 0
            private set
    }
}
