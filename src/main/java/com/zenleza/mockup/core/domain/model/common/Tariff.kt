/*
 * Describes one operation's tariff, with its commissions read from either the "comissions" or the
 * "commissions" key.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * Tariff model
 */
data class Tariff(
        @SerializedName("displayName")
        var displayName: String? = null,
        @SerializedName("operationTypeName")
        var operationTypeName: String? = null,
        @SerializedName(alternate = ["commissions"], value = "comissions")
        var commission: List<Commission>? = null) {

    /**
     * Returns the first commission whose currency matches. A null list or no match gives null.
     */
    fun findCommission(currency: CurrencyCode): Commission? {
        return commission?.firstOrNull { it.currency == currency }
    }

}
