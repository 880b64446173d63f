/*
 * Holds a region code and a calling code and derives a display name from the region code.
 */
package com.zenleza.mockup.core.domain.model.common

import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.core.utils.TextValidator
import com.google.gson.annotations.SerializedName
import java.util.Locale

class Country(
    @SerializedName("regionCode") var regionCode: String,
    @SerializedName("callingCode") var callingCode: String
) {

    val countryName: String
        get() = if (TextValidator.instance.isEmpty(regionCode)) {
            ""
        } else {
            // A locale with an empty language and this region code lets Locale name the country in
            // LocaleUtils2.currentLocale. For example, "DE" gives "Germany" in an English locale.
            Locale("", regionCode).getDisplayCountry(LocaleUtils2.currentLocale)
        }
}
