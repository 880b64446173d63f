/*
 * Defines the closed set of header state changes that a renderer receives: a new balance list, a
 * currency change, a tab selection, or a reset.
 */
package com.zenleza.mockup.transfer.business.card.header

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class HeaderUpdate : Stateful {
    class BalanceListUpdate(val balanceList: List<Balance>) : HeaderUpdate()
    class CurrencyChange(val currency: CurrencyCode) : HeaderUpdate()
    class TabSelected(val index: Int) : HeaderUpdate()
    object Reset : HeaderUpdate()
}
