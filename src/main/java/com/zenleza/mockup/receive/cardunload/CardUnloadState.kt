package com.zenleza.mockup.receive.cardunload

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Updates for the card unload screen.
 */
sealed class CardUnloadState : Stateful {

    /**
     * List of available cards for unload.
     */
    class CardsState(val cards: List<Card>, val currency: CurrencyCode) : CardUnloadState()

    /**
     * Progress indicator.
     */
    class ProgressState(val flag: Boolean) : CardUnloadState()

    /**
     * Message to display.
     */
    class MessageState(val text: String) : CardUnloadState()

    /**
     * Currency changed.
     */
    class CurrencyChangedState(val currency: CurrencyCode) : CardUnloadState()

    /**
     * Currency state.
     */
    class CurrencyState(val currency: CurrencyCode) : CardUnloadState()

    /**
     * Balances and the currency they belong to.
     */
    class BalancesState(val balances: List<Balance>, val currency: CurrencyCode) : CardUnloadState()

    /**
     * Text for a description label.
     */
    class DescriptionState(val description: String? = null) : CardUnloadState()

    /**
     * Hint text.
     */
    class HintState(val hint: String? = null) : CardUnloadState()

    /**
     * Amount to set.
     */
    class AmountState(val amount: Double?) : CardUnloadState()
}
