/*
 * Wraps a single TotalBalance under the key total and delegates equality and hashing to it, so two
 * wrappers match exactly when their totals do.
 */
package com.zenleza.mockup.partner.finance

import com.google.gson.annotations.SerializedName

class ReferralBalances (

        @SerializedName("total")
        var total: TotalBalance
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferralBalances) return false

        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        return total.hashCode()
    }

    override fun toString(): String {
        return "BalancesByReferals(total=$total)"
    }
}
