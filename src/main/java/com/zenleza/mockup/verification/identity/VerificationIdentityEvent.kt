/*
 * Events the identity screen sends to its view model: a country change carrying dependent field
 * names and parent values, a nationality tap, submitting or saving a field-value map, and retry.
 */
package com.zenleza.mockup.verification.identity

import com.zenleza.mockup.model.Country as SimpleCountry

sealed class VerificationIdentityEvent {

    class CountryChange(
        val country: SimpleCountry,
        val dependentFieldNames: List<String>,
        val parentValues: Map<String, Any>
    ) : VerificationIdentityEvent()

    object NationalityClick : VerificationIdentityEvent()

    class Submit(val fields: Map<String, Any>) : VerificationIdentityEvent()

    class SaveFields(val values: Map<String, Any>) : VerificationIdentityEvent()

    object RetryClick : VerificationIdentityEvent()

}
