/*
 * Works out which currency codes a wallet or balance list may use under a NavigationType, imported
 * as CurrencyPolicy, and filters balances down to them. The methods taking a Wallet drop null
 * balances and pass the list on to the methods taking a list, and every path ends in
 * availableCurrencies. A null wallet, null balances or null list gives an empty result.
 */
package com.zenleza.mockup.currency

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Wallet

import com.zenleza.mockup.currency.NavigationType as CurrencyPolicy

object CurrencyHelper {

    /** The same object, under the name its Java-style callers read it by. */
    val instance: CurrencyHelper
        get() = this

    private val webMoneyCurrencies = arrayOf(CurrencyCode.USD, CurrencyCode.EUR)

    fun filterBalances(currencyPolicy: CurrencyPolicy, wallet: Wallet?): List<Balance> {
        return filterBalanceList(currencyPolicy, wallet?.balances?.filterNotNull())
    }

    fun filterBalanceList(currencyPolicy: CurrencyPolicy, list: List<Balance>?): List<Balance> {
        val currencies = availableCurrencies(currencyPolicy, list)

        return list?.filter { it.currency in currencies } ?: listOf()
    }

    fun currenciesFor(currencyPolicy: CurrencyPolicy, wallet: Wallet?): Array<CurrencyCode> {
        return availableCurrencies(currencyPolicy, wallet?.balances?.filterNotNull())
    }

    fun availableCurrencies(currencyPolicy: CurrencyPolicy, list: List<Balance>?): Array<CurrencyCode> {
        return list?.let {
            when (currencyPolicy) {
                // WebMoney transfers and mass payments always offer USD and EUR, even if the list
                // holds neither, so filterBalanceList then keeps only balances in those two.
                CurrencyPolicy.TRANSFER_TO_WEBMONEY, CurrencyPolicy.MASS_PAYMENT_TO_WEBMONEY -> webMoneyCurrencies
                else -> CurrencyCode.values().filter {
                    // Other policies keep each held code except UNKNOWN, in CurrencyCode
                    // declaration order, with repeats merged: balances EUR, UNKNOWN, EUR give
                    // [EUR].
                    containsCurrency(list, it) && it != CurrencyCode.UNKNOWN
                }.toTypedArray()
            }
        } ?: arrayOf()
    }

    fun currencyListFor(currencyPolicy: CurrencyPolicy, wallet: Wallet?): List<CurrencyCode> {
        return currencyList(currencyPolicy, wallet?.balances?.filterNotNull())
    }

    fun currencyList(currencyPolicy: CurrencyPolicy, list: List<Balance>?): List<CurrencyCode> {
        return arrayListOf(*availableCurrencies(currencyPolicy, list))
    }

    fun containsCurrency(list: List<Balance>?, currency: CurrencyCode): Boolean {
        return list?.any { it.currency == currency } ?: false
    }
}
