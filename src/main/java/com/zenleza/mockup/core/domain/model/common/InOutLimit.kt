/*
 * Holds a currency limit: the allowed amount and how much of it is already spent, with period kept
 * as a raw Int.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class InOutLimit(
        @SerializedName("limitAmount") val limitAmount: Double,
        @SerializedName("limitSpentAmount") val limitSpentAmount: Double,
        @SerializedName("currency") val currency: CurrencyCode,
        @SerializedName("period") val period: Int
)
