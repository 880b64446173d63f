package com.zenleza.mockup.payment.enrollment.address.form

import com.zenleza.mockup.core.domain.model.common.Country2

/**
 * The address fields as typed on an address form; the country is the one picked in its field
 * (null until one is picked). The presenters validate and save it.
 */
data class AddressForm(
    val region: String?,
    val city: String?,
    val location: Country2?,
    val postcode: String?,
    val address: String?
)
