/*
 * Commands that the card unload screen sends to CardUnloadViewModel.onAction, each carrying the
 * amount, card or balance the user chose.
 */
package com.zenleza.mockup.receive.cardunload

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card

internal sealed class CardUnloadAction {

    /**
     * A null amount means the amount field was cleared.
     */
    class SetAmountAction(val amount: Double?) : CardUnloadAction()

    class RechargeAction(val amount: Double, val card: Card?) : CardUnloadAction()

    class BalanceAction(val balance: Balance) : CardUnloadAction()

    class CardSelectAction(val card: Card) : CardUnloadAction()
}
