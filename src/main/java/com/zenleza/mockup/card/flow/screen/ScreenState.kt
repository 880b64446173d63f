/*
 * Models what a card screen shows: a currency plus a ScreenConfig. One subclass is built from a
 * bare currency, and the other from a ReducedCard whose card supplies the currency. copyWith swaps
 * the config and, for the ReducedCard state, can attach a renewal card, returning a new state each
 * time.
 */
package com.zenleza.mockup.card.flow.screen

import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode

abstract class ScreenState private constructor(
        val currency: CurrencyCode,
        val confirmTerms: ScreenConfig
) {
    class ConfirmScreenState(
        currency: CurrencyCode,
        confirmTerms: ScreenConfig = ScreenConfig.getDefault()
    ) : ScreenState(currency, confirmTerms) {

        /**
         * Ignores renewalCard, since this state holds no card to attach it to.
         */
        override fun copyWith(
            confirmTerms: ScreenConfig,
            renewalCard: Card
        ): ScreenState = ConfirmScreenState(currency, confirmTerms)
    }

    class ReducedScreenState(
        val reducedCard: ReducedCard,
        confirmTerms: ScreenConfig = ScreenConfig.getDefault()
    ) : ScreenState(reducedCard.card.cardCurrency, confirmTerms) {

        override fun copyWith(
            confirmTerms: ScreenConfig,
            renewalCard: Card
        ): ScreenState =
            if (renewalCard == Card.FACTORY.empty) {
                ReducedScreenState(reducedCard, confirmTerms)
            } else {
                // Mutates the shared ReducedCard rather than a copy, so the earlier state sees the
                // new renewalCard too.
                reducedCard.renewalCard = renewalCard

                ReducedScreenState(reducedCard, confirmTerms)
            }
    }

    abstract fun copyWith(
            confirmTerms: ScreenConfig = ScreenConfig.getDefault(),
            renewalCard: Card = Card.FACTORY.empty
    ): ScreenState
}
