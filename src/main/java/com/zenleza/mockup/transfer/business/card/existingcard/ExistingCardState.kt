/*
 * A sealed set of states, each one either an argument-free singleton or a class carrying a
 * currency, an optional amount or a card, so a `when` over them can be exhaustive.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard

sealed class ExistingCardState {

    object Loading : ExistingCardState()

    object Empty : ExistingCardState()

    object Dismissed : ExistingCardState()

    object Cancelled : ExistingCardState()

    class CurrencyChoice(val currency: CurrencyCode) : ExistingCardState()

    class CurrencyChange(val currency: CurrencyCode) : ExistingCardState()

    /**
     * The amount is nullable, so any code reading this state must handle a null value.
     */
    class Amount(val amount: Double?) : ExistingCardState()

    class CardSelected(val card: ExternalCard) : ExistingCardState()
}
