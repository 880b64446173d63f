/*
 * Models a minimum and maximum amount limit with currency, destination and direction, parsed by
 * Gson, and exposes the bounds only through non-null getters.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class Limit(

    @SerializedName("min")
    private val mMin: Double? = null,

    @SerializedName("max")
    private val mMax: Double? = null,

    @SerializedName("destination")
    val destination: String? = null,

    @SerializedName("currency")
    val currency: CurrencyCode = CurrencyCode.UNKNOWN,

    @SerializedName("directionIsOut")
    private val isDirectionIsOut: Boolean = false
) {
    // -1.0 when the bound is absent
    val max: Double
        get() = mMax ?: -1.0

    /**
     * A missing min also reads as -1.0, so a limit with no bounds reports -1.0 for both min and
     * max.
     */
    val min: Double
        get() = mMin ?: -1.0
}
