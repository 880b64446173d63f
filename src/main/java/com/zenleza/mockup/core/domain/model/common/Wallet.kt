package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

class Wallet (
        @SerializedName("ePid")
        var ePid: String? = null,

        @SerializedName("balances")
        var balances: List<Balance?>? = null,

        @SerializedName("inLimit")
        val inLimit: InOutLimit? = null,

        @SerializedName("outLimit")
        val outLimit: InOutLimit? = null
) {
    /**
     * Equality rests on ePid alone, so two wallets with null ePid are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Wallet) return false

        return this.ePid == other.ePid
    }

    override fun hashCode(): Int {
        // A null part counts as 1 and the parts are multiplied. Null ePid and null balances give
        // 31 * 1 * 1 = 31, and a zero hash from either part makes the result 0.
        var result = ePid?.hashCode() ?: 1
        result = 31 * result * (balances?.hashCode() ?: 1)
        return result
    }

    override fun toString(): String {
        return "Wallet(ePid=$ePid, balances=$balances, inLimit=$inLimit, outLimit=$outLimit)"
    }
}
