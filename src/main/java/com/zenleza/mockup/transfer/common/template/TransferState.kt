/*
 * Serves as the root sealed class for transfer screen states and implements Stateful.
 * TransferDetailState and TransferResultState extend it, so a `when` over TransferState must cover
 * those hierarchies as well as the cases declared here. Most cases wrap one value. Empty carries
 * none, and the three currency cases share a shape and differ only by type.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.template.PaymentTemplate2 as PaymentTemplate
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.scope.ScopeId

sealed class TransferState : Stateful {
    /**
     * The template may be null, so consumers must allow an account state with no template.
     */
    class Account(val account: PaymentTemplate?) : TransferState()
    class Enabled(val enabled: Boolean) : TransferState()
    class Text(val text: String) : TransferState()
    class Note(val note: String?) : TransferState()
    class Label(val label: String?) : TransferState()
    class Title(val title: String?) : TransferState()
    class Subtitle(val subtitle: String?) : TransferState()
    class CurrencyList(val currencyList: List<CurrencyCode>) : TransferState()
    class BalanceList(val balances: List<Balance>) : TransferState()
    class TargetCurrency(val currency: CurrencyCode) : TransferState()
    class CurrencyChoice(val currency: CurrencyCode) : TransferState()
    class SourceCurrency(val currency: CurrencyCode) : TransferState()
    object Empty : TransferState()
    class ScopeChange(val scopeId: ScopeId) : TransferState()
}
