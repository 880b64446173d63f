/*
 * Defines the user actions for the card-load screen, which CardLoadViewModel.onAction dispatches
 * to its handlers.
 */
package com.zenleza.mockup.transfer.business.cardload

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card

sealed class CardLoadAction {
    class LoadRequested(val amount: Double, val card: Card?) : CardLoadAction()
    class AmountChanged(val amount: Double?) : CardLoadAction()
    class BalanceSelected(val balance: Balance) : CardLoadAction()
    class CardSelected(val card: Card) : CardLoadAction()
}
