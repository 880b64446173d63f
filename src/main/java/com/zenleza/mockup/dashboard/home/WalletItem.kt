/*
 * Defines the closed set of rows a wallet list can show: balance sections, own cards, external
 * cards, alerts, placeholders and headers. Helper methods classify a row as an account or card,
 * decide whether two rows are linked, and map each subclass to a fixed integer index from 0 to 6.
 */
package com.zenleza.mockup.dashboard.home

import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.ExternalCard

sealed class WalletItem {

    data class WalletSection(val id: String, val balance: Balance) : WalletItem()

    data class EpaymentsCard(val card: ReducedCard) : WalletItem()

    data class ExternalCardItem(val card: ExternalCard) : WalletItem()

    data class Alerts(val alerts: List<BaseScreen>) : WalletItem()

    data class NoProducts(val title: String) : WalletItem()

    data class WalletHeader(val title: String) : WalletItem()

    data class OtherHeader(val title: String) : WalletItem()

    fun isAccountOrCard(): Boolean {
        return this is WalletSection || this is EpaymentsCard || this is ExternalCardItem
    }

    fun isEpaymentsCard(): Boolean {
        return this is EpaymentsCard
    }

    // An active card is linked to the wallet section of the same currency
    fun isLinkedTo(to: WalletItem): Boolean {
        // Section and own-card pairs link in both directions only when the card is
        // inactive-or-active and its currency equals the balance currency, so a EUR section and a
        // USD card give false. Sections link to every other section and to external cards in both
        // directions regardless of currency.
        return ((this is WalletSection && to is EpaymentsCard && to.card.isInactiveOrActive
                && this.balance.currency == to.card.card.currency)
                || (this is WalletSection && to is ExternalCardItem)
                || (this is EpaymentsCard && this.card.isInactiveOrActive && to is WalletSection
                        && this.card.card.currency == to.balance.currency)
                || (this is WalletSection && to is WalletSection)
                || (this is ExternalCardItem && to is WalletSection))
    }

    fun getTypeIndex(): Int {
        return typeIndexOf(this)
    }

    companion object {
        fun typeIndexOf(item: WalletItem): Int {
            // The when is exhaustive over the sealed class, so adding a subclass requires a new
            // index here; indices follow declaration order.
            return when (item) {
                is WalletItem.WalletSection -> 0
                is WalletItem.EpaymentsCard -> 1
                is WalletItem.ExternalCardItem -> 2
                is WalletItem.Alerts -> 3
                is WalletItem.NoProducts -> 4
                is WalletItem.WalletHeader -> 5
                is WalletItem.OtherHeader -> 6
            }
        }
    }
}
