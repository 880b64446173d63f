/*
 * Updates pushed to the phone screen; being sealed, they let the fragment's when cover every case
 * without an else branch.
 */
package com.zenleza.mockup.signup.ui.phone

import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class SignUpPhoneUpdate : Stateful {
    class PhoneChanged(val value: String) : SignUpPhoneUpdate()
    class ErrorMessage(val errorResId: Int) : SignUpPhoneUpdate()
    object ShowDiscardDialog : SignUpPhoneUpdate()
    class CountrySelected(val country: Country, val callingCode: String) : SignUpPhoneUpdate()
}
