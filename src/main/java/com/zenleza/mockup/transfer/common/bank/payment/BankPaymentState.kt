/*
 * Enumerates what the bank payment screen can render, one aspect per value. The cases cover
 * nullable texts, field lists, amount, scope, balances, a template, extra fields, loading,
 * visibility and enabled flags, currencies and a count. Reset and Idle are objects with no
 * payload. No single case describes the whole view, so consumers must handle each one.
 */
package com.zenleza.mockup.transfer.common.bank.payment

import com.zenleza.mockup.antifraud.TitledValue
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.bank.beneficiary.FieldSpec
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.scope.Scope

/**
 * These are plain classes, so equal payloads still compare unequal.
 */
sealed class BankPaymentState : Stateful {
    class TitleState(val title: String?) : BankPaymentState()
    class TextState(val text : String?) : BankPaymentState()
    class SubtitleState(val subtitle: String?) : BankPaymentState()
    class HintState(val hint: String?) : BankPaymentState()
    class DescriptionState(val description: String?) : BankPaymentState()
    /**
     * A null `fields` value is distinct from an empty list.
     */
    class FieldsState(val fields: List<TitledValue>?) : BankPaymentState()
    class AmountState(val amount : Double?) : BankPaymentState()
    class ScopeState(val scope : Scope): BankPaymentState()
    /**
     * `BalancesLoaded` holds a list and `BalanceLoaded` holds one `Balance`, so a handler needs a
     * branch for each.
     */
    class BalancesLoaded(val balances: List<Balance>) : BankPaymentState()
    class BalanceLoaded(val balance: Balance) : BankPaymentState()
    class MessageState(val message: String?) : BankPaymentState()
    class TemplateLoaded(val bankTemplateInfo: PaymentTemplate) : BankPaymentState()
    /**
     * Unlike `bankPaymentInfo` in `BankInfoState`, `fieldsInfo` values are non-null strings.
     */
    class FieldsLoaded(val additionalFields: List<FieldSpec>, val fieldsInfo: Map<TransferField, String>) : BankPaymentState()
    class LoadingState(val loading: Boolean) : BankPaymentState()
    class VisibilityChanged(val visible: Boolean) : BankPaymentState()
    class ToggleState(val enabled: Boolean) : BankPaymentState()

    class CurrenciesLoaded(val currencies: List<CurrencyCode>) : BankPaymentState()
    class CountState(val count: Int) : BankPaymentState()
    object Reset : BankPaymentState()
    object Idle : BankPaymentState()
}
