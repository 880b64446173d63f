/*
 * Builds the ordered wallet rows for a dashboard: optional alerts, a wallet header with balance
 * sections, a cards header followed by cards or a placeholder, then optionally external cards. Own
 * cards come from the user's cards through CardMapper and are filtered before being wrapped. The
 * feature flag comes from a config holder resolved through DependencyLocator.
 */
package com.zenleza.mockup.dashboard.home

import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.dropNotRequested
import com.zenleza.mockup.dashboard.cards.filterByWalletCurrencies
import com.zenleza.mockup.resources7.StringResources

class WalletItemsFactory {

    /**
     * A getter, so the config holder is resolved again on every read.
     */
    private val isFeatureEnabled get() =
        DependencyLocator.resolve(ConfigHolder::class.java, null, null).config.isFcaFeatureEnabled

    fun buildItems(user: User?,
                   wallet: Wallet?,
                   alerts: List<BaseScreen>,
                   externalCards: List<ExternalCard>?): List<WalletItem> {
        
        // Missing user or wallet yields an empty list rather than any placeholder row.
        if (user == null || wallet == null) {
            return emptyList()
        }
        
        val items = mutableListOf<WalletItem>()

        val cards = CardMapper
                .buildDashboardCards(user.cards)
                .dropNotRequested()
                .filterByWalletCurrencies()

        val cardItems = cards.map { WalletItem.EpaymentsCard(it) }
        
        val balanceItems = mutableListOf<WalletItem.WalletSection>()
        // A null balance list and null entries are skipped; ePid!! throws when a wallet has
        // balances but no ePid.
        wallet.balances?.filterNotNull()?.forEach { balance ->
            balanceItems += WalletItem.WalletSection(wallet.ePid!!, balance)
        }

        if (alerts.isNotEmpty()) {
            items += WalletItem.Alerts(alerts)
        }
        
        val header = String.format(getString(StringResources.products_epayments_wallet), wallet.ePid)
        items += WalletItem.WalletHeader(header)
        items += balanceItems
        
        val cardsHeader = getString(StringResources.products_epayments_cards)
        items += WalletItem.OtherHeader(cardsHeader)
        
        // An empty card list is replaced by a NoProducts row so the cards header is never followed
        // by nothing.
        if (cardItems.isEmpty()) {
            val noCardsTitle = getString(StringResources.products_epayments_no_cards)
            items += WalletItem.NoProducts(noCardsTitle)
        } else {
            items += cardItems
        }
        
        // External cards appear when the flag is off, or when it is on and the user is a business
        // client; flag on with a non-business user hides them, as does a null or empty list.
        if (externalCards != null && externalCards.isNotEmpty()
                && ((isFeatureEnabled && user.isBusinessClient)
                || !isFeatureEnabled)) {
        
            val extCardTitle = getString(StringResources.products_external_cards_title)
            items += WalletItem.OtherHeader(extCardTitle)
            items += externalCards.map { WalletItem.ExternalCardItem(it) }
        }
        
        return items
    }
}
