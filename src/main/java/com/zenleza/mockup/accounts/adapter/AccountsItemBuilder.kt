/*
 * Turns a user and wallet into AccountsAdapter's ordered rows: spacer, wallet header, one section
 * per balance, then an optional cards block.
 */
package com.zenleza.mockup.accounts.adapter

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.dropNotRequested
import com.zenleza.mockup.dashboard.cards.filterByWalletCurrencies
import com.zenleza.mockup.resources7.StringResources

class AccountsItemBuilder {

    fun buildItems(user: User?, wallet: Wallet?): List<AccountsItem> {
        // If either input is missing, the result is no rows at all rather than a partial list.
        if (user == null || wallet == null) {
            return emptyList()
        }

        val items = ArrayList<AccountsItem>()

        items.add(AccountsItem.SpacerItem)
        items += AccountsItem.WalletHeader(Preconditions.requireNotNull(wallet.ePid))
        // Null balance entries are dropped, so a list of [b1, null, b2] produces two Section rows.
        items += wallet.balances.orEmpty().filterNotNull().map { AccountsItem.Section(wallet.ePid!!, it) }

        val dashboardCards = CardMapper.buildDashboardCards(user.cards).dropNotRequested()
        // Cards pass dropNotRequested and then filterByWalletCurrencies, so whether the cards
        // block appears depends on what survives both.
        val cardItems = dashboardCards.filterByWalletCurrencies().map { AccountsItem.ExternalCard(it) }
        // The cards section is shown only when there is at least one card
        if (cardItems.isNotEmpty()) {
            items += AccountsItem.Header(ResourceUtils.getString(StringResources.bottombar_tab_cards))
            items += cardItems
        }

        return items
    }
}
