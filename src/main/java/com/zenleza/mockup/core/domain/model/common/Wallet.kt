/*
 * Wallet model read by Gson whose identity is its ePid alone: equals and hashCode ignore balances
 * and limits, while toString prints every field.
 */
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
     * Two wallets with the same ePid, including both null, are equal whatever their balances. ePid
     * is a var, so changing it after a wallet is put in a hash set or used as a map key breaks
     * lookup.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Wallet) return false

        return this.ePid == other.ePid
    }

    override fun hashCode(): Int {
        // A null ePid counts as 1. Only ePid takes part, matching equals, so a null ePid gives
        // 31 * 1 = 31.
        var result = ePid?.hashCode() ?: 1
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "Wallet(ePid=$ePid, balances=$balances, inLimit=$inLimit, outLimit=$outLimit)"
    }
}
