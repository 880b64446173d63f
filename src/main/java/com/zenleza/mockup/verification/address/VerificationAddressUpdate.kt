/*
 * Lists the actions the address fragment sends its view model: submitting or saving field values,
 * opening the country picker, retrying, and a country change with its dependent fields.
 */
package com.zenleza.mockup.verification.address

import com.zenleza.mockup.model.Country

sealed class VerificationAddressUpdate {
    class SubmitFields(val fields: Map<String, Any>) : VerificationAddressUpdate()

    class SaveFields(val values: Map<String, Any?>) : VerificationAddressUpdate()

    object OpenCountryPicker : VerificationAddressUpdate()

    object RetryRequest : VerificationAddressUpdate()

    class CountryChange(
        val country: Country,
        val dependentFieldNames: List<String>,
        val parentValues: Map<String, Any>
    ) : VerificationAddressUpdate()
}
