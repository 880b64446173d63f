/*
 * Holds each currency's balance section under the JSON key all; equals, hashCode and toString each
 * delegate to that map.
 */
package com.zenleza.mockup.partner.finance

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.annotations.SerializedName

class TotalBalance (

        @SerializedName("all")
        var all: Map<CurrencyCode, BalanceSection>

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TotalBalance) return false

        if (all != other.all) return false

        return true
    }

    /**
     * Map hashCode sums per-entry hashes, so like equals it ignores iteration order.
     */
    override fun hashCode(): Int {
        return all.hashCode()
    }

    override fun toString(): String {
        return "TotalBalance(all=$all)"
    }
}
