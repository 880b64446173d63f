/*
 * A Gson-mapped postal address whose identity is its addressId alone: two instances with the same
 * id are equal and have the same hash even when every other field differs.
 */
package com.zenleza.mockup.core.domain.model.common

import com.zenleza.mockup.core.utils.TextValidator
import com.google.gson.annotations.SerializedName

class AddressInfo(
    @SerializedName("addressId") var addressId: Int = 0,
    @SerializedName("countryIsoCode") val countryIsoCode: String,
    @SerializedName("city") val city: String,
    @SerializedName("postalCode") val postalCode: String,
    @SerializedName("addressLine1") val addressLine1: String,
    @SerializedName("addressLine2") val addressLine2: String? = null,
    @SerializedName("addressLine3") var addressLine3: String? = null,
    @SerializedName("county") val county: String,
    @SerializedName("isVerified") val isVerified: Boolean = false,
    @SerializedName("documentsState") val documentsState: VerificationStatus? = null
) {
    companion object {
        /**
         * A sentinel with id -1 and empty required strings, so it equals only addresses whose
         * addressId is also -1.
         */
        val EMPTY = AddressInfo(addressId = -1, countryIsoCode = "", city = "", postalCode = "", addressLine1 = "", county = "")
    }


    override fun equals(other: Any?) = when {
        other == null -> false
        other !is AddressInfo -> false
        else -> addressId == other.addressId
    }

    override fun hashCode() = addressId

    // addressLine3 is only appended when addressLine2 is present
    override fun toString() = addressLine1.let {
        // The lines are joined with no separator, so "Main St" and "Apt 4" give "Main StApt 4".
        if (TextValidator.instance.isEmpty(addressLine2)) it else (it + addressLine2).let { withLine2 ->
            if (TextValidator.instance.isEmpty(addressLine3)) withLine2 else withLine2 + addressLine3
        }
    }
}
