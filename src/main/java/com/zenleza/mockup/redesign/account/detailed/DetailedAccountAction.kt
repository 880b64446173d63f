/*
 * User actions the detailed-account screen sends to its view model's onAction. The three button
 * actions carry the pager's current currency, and SelectAccount carries the balance item just
 * swiped to.
 */
package com.zenleza.mockup.redesign.account.detailed

import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.widget.balance.BalanceItem

sealed class DetailedAccountAction {
    class TransferOutCurrency(val currency: Currency) : DetailedAccountAction()
    class ExchangeCurrency(val currency: Currency) : DetailedAccountAction()
    class TransferInCurrency(val currency: Currency) : DetailedAccountAction()
    class SelectAccount(val detailedAccount: BalanceItem) : DetailedAccountAction()
}
