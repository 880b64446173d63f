/*
 * Ties a link id to its referral balances; both fields are non-null, so equals, hashCode and
 * toString use them without null checks.
 */
package com.zenleza.mockup.partner.finance

import com.google.gson.annotations.SerializedName

class LinkFinance (

        @SerializedName("id")
        var id: String,

        @SerializedName("balances")
        var balances: ReferralBalances

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkFinance) return false

        if (id != other.id) return false
        if (balances != other.balances) return false

        return true
    }

    /**
     * Folds id then balances with the 31 multiplier, matching the fields equals compares, so equal
     * links hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + balances.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinkFinance(id=$id, balances=$balances)"
    }

}
