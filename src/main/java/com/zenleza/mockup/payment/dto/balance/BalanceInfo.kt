/*
 * Carries a card balance and a list of purse balances, both optional; only the card balance is
 * exposed through a getter.
 */
package com.zenleza.mockup.payment.dto.balance

import com.zenleza.mockup.core.domain.model.common.Balance
import com.google.gson.annotations.SerializedName

class BalanceInfo(
        @SerializedName("cardBalance")
        private val cardBalance: Balance? = null,
        @SerializedName("purseBalance")
        private val purseBalance: List<Balance>? = null
) {

    fun getCardBalance(): Balance? {
        return this.cardBalance
    }
}
