/*
 * State changes that DetailedAccountFragment.onStateChanged applies: the account list with an
 * optional currency for the pager, nullable title text, and whether the exchange button is shown.
 */
package com.zenleza.mockup.redesign.account.detailed

import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.widget.balance.BalanceItem

sealed class DetailedAccountUpdate : Stateful {
    class AccountsUpdate(val accounts: List<BalanceItem>, val currency: Currency?) :
        DetailedAccountUpdate()

    class TitleUpdate(val title: String?) : DetailedAccountUpdate()
    class ButtonsVisibilityUpdate(val visible: Boolean) : DetailedAccountUpdate()
}
