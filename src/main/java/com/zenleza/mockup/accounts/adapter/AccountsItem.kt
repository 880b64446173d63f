/*
 * Closed set of row kinds for AccountsAdapter; each kind maps to one view type there, and most
 * carry the value that row binds.
 */
package com.zenleza.mockup.accounts.adapter

import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.core.domain.model.common.Balance

sealed class AccountsItem {
    object SpacerItem : AccountsItem()
    class Header(val title: String) : AccountsItem()
    class WalletHeader(val walletNumber: String) : AccountsItem()
    class Section(ePid: String, val balance: Balance) : AccountsItem()
    class ExternalCard(val card: ReducedCard) : AccountsItem()
}
