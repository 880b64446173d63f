/*
 * Holds one limit entry: a value, an integer period, an isAmount flag and a currency. Every
 * parameter has a default, so it builds with no arguments and currency falls back to
 * CurrencyCode.UNKNOWN, not null.
 */
package com.zenleza.mockup.limits

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.annotations.SerializedName

class PeriodLimit (

        @SerializedName("isAmount")
        var isAmount: Boolean? = null,

        @SerializedName("period")
        var period: Int? = null,

        @SerializedName("value")
        var value: Double? = null,

        @SerializedName("currency")
        var currency: CurrencyCode = CurrencyCode.UNKNOWN

)
