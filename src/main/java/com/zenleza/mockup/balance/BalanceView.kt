package com.zenleza.mockup.balance

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Wallet

/**
 * The wallet screen as its presenter (BalanceFragment) drives it: the wallet's balances with one
 * currency selected, and the transaction list below them.
 */
interface BalanceView {

    fun showBalances(wallet: Wallet, currency: CurrencyCode)

    fun selectCurrency(currency: CurrencyCode)

    fun getSelectedBalance(): Balance

    fun refresh()

    fun hideTransactionProgress(hide: Boolean)

    fun shouldLoadTransactions(): Boolean
}
