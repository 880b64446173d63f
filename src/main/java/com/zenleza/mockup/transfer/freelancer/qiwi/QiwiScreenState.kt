/*
 * Enumerates the updates a Qiwi transfer screen can receive; every variant extends this sealed
 * class and so implements Stateful. Data-free states such as loading, idle, finished, empty and
 * failed are singleton objects, while the classes carry payloads like currency lists, balances,
 * linked accounts, display texts, an enabled flag and an amount. Because the hierarchy is sealed,
 * a when over it can be exhaustive.
 */
package com.zenleza.mockup.transfer.freelancer.qiwi

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class QiwiScreenState : Stateful {

    object ShowLoading : QiwiScreenState()

    object Idle : QiwiScreenState()

    object Finished: QiwiScreenState()

    class CurrencyList(val availableCurrencies: List<CurrencyCode>) : QiwiScreenState()

    class BalanceList(val balances: List<Balance>) : QiwiScreenState()

    /**
     * isSelected defaults to false when a caller passes only the currency.
     */
    class CurrencySelected(val currency: CurrencyCode, val isSelected: Boolean = false) : QiwiScreenState()

    object Empty : QiwiScreenState()

    object Failed : QiwiScreenState()

    /**
     * index is passed through unchanged next to availableAccounts; nothing here checks it against
     * the list size.
     */
    class AccountList(val availableAccounts: List<LinkedAccount>, val index: Int) : QiwiScreenState()

    class LinkedAccountSelected(val linkedAccount: LinkedAccount) : QiwiScreenState()

    /**
     * Title, Subtitle, Hint and Placeholder accept null values, unlike Caption, Label2 and
     * Description.
     */
    class Title(val value: String?): QiwiScreenState()

    class Subtitle(val value: String?): QiwiScreenState()

    class Caption(val text: String) : QiwiScreenState()

    class Label2(val text: String) : QiwiScreenState()

    class CurrencyChanged(val currency: CurrencyCode) : QiwiScreenState()

    class Hint(val value: String?): QiwiScreenState()

    class Placeholder(val value: String?): QiwiScreenState()

    class Code(val value: String): QiwiScreenState()

    class Token(val value: String): QiwiScreenState()

    class Enabled(val enabled: Boolean): QiwiScreenState()

    class Description(val text: String) : QiwiScreenState()

    /**
     * A null amount is allowed.
     */
    class Amount(val value: Double?) : QiwiScreenState()
}
