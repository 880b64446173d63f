/*
 * Maps each currency code to its balance section under the JSON key total, with equality and
 * hashing delegated to that map.
 */
package com.zenleza.mockup.partner.finance

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.annotations.SerializedName

class Balances (

        @SerializedName("total")
        var total: Map<CurrencyCode, BalanceSection>

) {
    /**
     * Two instances are equal when their maps hold the same keys with equal sections; entry order
     * does not matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Balances) return false

        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        return total.hashCode()
    }

    override fun toString(): String {
        return "Balances(total=$total)"
    }
}
