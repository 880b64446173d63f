/*
 * Sealed choice of pager entry: either a wallet balance or a reduced card.
 */
package com.zenleza.mockup.widget.balance

import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.core.domain.model.common.Balance

sealed class BalanceItem {

    class WalletItem(val balance: Balance) : BalanceItem()

    class CardItem(val reducedCard: ReducedCard) : BalanceItem()
}
