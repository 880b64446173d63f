package com.zenleza.mockup.format

import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.TextValidator

/**
 * Util helper for format AddressInfo
 */
object AddressFormatter {

    @JvmStatic
    fun formatShortAddress(address: AddressInfo): String {
        // Example: lines "12 Main St", empty, "Apt 4" give "12 Main St, Apt 4".
        var addressValue: String = "" + address.addressLine1
        if (!TextValidator.instance.isEmpty(address.addressLine2)) {
            addressValue += ", " + address.addressLine2
        }
        if (!TextValidator.instance.isEmpty(address.addressLine3)) {
            addressValue += ", " + address.addressLine3
        }
        return addressValue
    }

    @JvmStatic
    fun formatFullAddress(address: AddressInfo): String {
        // A code with no match gives null, so the country name becomes empty; county carries its
        // own trailing ", " and disappears together with it.
        val country: Country2? = Country2.findByAlpha2Code(address.countryIsoCode)
        val countryName = country?.toString().orEmpty()
        val county = if (!TextValidator.instance.isEmpty(address.county)) address.county + ", " else ""

        return address.postalCode + ", " +
                countryName +
                ", " +
                county +
                address.city
    }
}

/** [AddressFormatter.formatShortAddress] as an extension, the form the address lists call. */
fun AddressInfo.formatShortAddress(): String = AddressFormatter.formatShortAddress(this)

/** [AddressFormatter.formatFullAddress] as an extension, the form the address lists call. */
fun AddressInfo.formatFullAddress(): String = AddressFormatter.formatFullAddress(this)
