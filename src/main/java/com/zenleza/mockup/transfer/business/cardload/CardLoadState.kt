/*
 * Sealed set of view states for the card-load screen, each carrying one piece of data to render:
 * cards or balances with their currency, a label, an amount, a message, a selected or changed
 * currency, a loading flag or a description.
 */
package com.zenleza.mockup.transfer.business.cardload

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class CardLoadState : Stateful {
    class CardsState(val cards: List<Card>, val currency: CurrencyCode) : CardLoadState()
    class BalancesState(val balances: List<Balance>, val currency: CurrencyCode) : CardLoadState()
    /**
     * LabelState and MessageState default to null, while AmountState requires its nullable value
     * to be passed.
     */
    class LabelState(val label: String? = null) : CardLoadState()
    class AmountState(val value: Double?) : CardLoadState()
    class MessageState(val message: String? = null) : CardLoadState()
    class CurrencySelection(val currency: CurrencyCode): CardLoadState()
    class CurrencyChange(val currency: CurrencyCode): CardLoadState()
    class LoadingState(val loading: Boolean): CardLoadState()
    class DescriptionState(
        val text: String
    ) : CardLoadState()
}
