/*
 * Sealed set of screen states that implements `Stateful`. The objects mark states without data,
 * such as loading, failure or completion. The classes carry what the screen renders, such as a
 * message, a visibility flag, balances, the operator, the currency, linked accounts or payment
 * info.
 */
package com.zenleza.mockup.transfer.freelancer.mobile

import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Because the hierarchy is sealed, a `when` over ViewState can cover every variant without an else
 * branch. The object variants are singletons and compare by identity.
 */
sealed class ViewState : Stateful {
    object Loading : ViewState()
    object Dismissed : ViewState()
    object Completed : ViewState()
    object Failed : ViewState()
    object Empty : ViewState()

    class MessageShown(val text: String) : ViewState()
    class Visible(val visible: Boolean) : ViewState()
    class Hidden(val hidden: Boolean) : ViewState()
    class BalancesLoaded(val balances: List<Balance>) : ViewState()
    class OperatorSelected(val type: MobileOperator) : ViewState()
    class CurrencySelected(val currency: CurrencyCode) : ViewState()
    /**
     * Carries the candidate linked accounts together with an integer index. No check ties that
     * index to the list's bounds.
     */
    class AccountsAvailable(
            val availableAccounts: List<LinkedAccount>,
            val accountIndex: Int) : ViewState()
    class AccountLinked(val linkedAccount: LinkedAccount) : ViewState()
    class PaymentReceived(val payment: PaymentInfo2) : ViewState()
}
