/*
 * Two list filters for dashboard cards: the first removes order-only and unknown entries, and the
 * second keeps only cards whose currency appears in the dashboard currency list.
 */
package com.zenleza.mockup.dashboard.cards

import com.zenleza.mockup.currency.CurrencyHelper as CurrencyListUtils
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource

internal fun List<ReducedCard>.dropNotRequested(): List<ReducedCard> {
    return filterNot {
        it is ReducedCard.OrderCard || it is ReducedCard.UnknownCard
    }
}

internal fun List<ReducedCard>.filterByWalletCurrencies(): List<ReducedCard> {
    // The currency list is built once per call from the resolved profile's limit, then checked
    // against each card.
    val wallet = DependencyLocator.resolve(ProfileSource::class.java, null, null).limit
    val currencies = CurrencyListUtils.currencyListFor(NavigationType.DASHBOARD, wallet)

    return filterTo( mutableListOf<ReducedCard>()) {
        it.card.cardCurrency in currencies
    }
}
