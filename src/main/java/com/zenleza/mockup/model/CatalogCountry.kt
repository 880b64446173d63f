/*
 * Gson model of one catalog country, with numeric and letter ISO codes, a display name, and phone
 * codes and masks.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

data class CatalogCountry(
    @SerializedName("id")
    val id: Int,
    @SerializedName("isoCodeNum")
    val isoCodeNum: String,
    @SerializedName("isoCode")
    val isoCode: String,
    @SerializedName("displayName")
    val displayName: DisplayName,
    @SerializedName("phoneCodes")
    val phoneCodes: List<String>,
    @SerializedName("phoneMasks")
    val phoneMasks: List<String>
)
