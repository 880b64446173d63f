/*
 * Combines overall per-currency balances with an optional list of per-link finance entries;
 * equality and hashing cover both.
 */
package com.zenleza.mockup.partner.finance

import com.google.gson.annotations.SerializedName

class PartnerLinkFinanceResponse (

        @SerializedName("balances")
        var balances: Balances,

        @SerializedName("links")
        var links: List<LinkFinance>?

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerLinkFinanceResponse) return false

        if (balances != other.balances) return false
        // List equality is element by element in order, so the same links in another order are not
        // equal; two null lists are equal.
        if (links != other.links) return false

        return true
    }

    override fun hashCode(): Int {
        var result = balances.hashCode()
        // A null list adds 0 while an empty list adds 1, matching equals, which also tells null
        // and empty apart.
        result = 31 * result + (links?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PartnerLinkFinanceResponse(balances=$balances, links=$links)"
    }

}
