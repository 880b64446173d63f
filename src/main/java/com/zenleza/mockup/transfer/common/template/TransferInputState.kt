/*
 * Lists input events of a transfer form as a sealed hierarchy under TemplateResult, apart from
 * TransferState. Nested names such as AmountEntered also exist in TransferRequestState, so they
 * must be qualified wherever both are imported.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.linkedaccount.LinkedAccount

sealed class TransferInputState : TemplateResult() {
    object Cleared : TransferInputState()
    object Reset : TransferInputState()
    object Dismissed : TransferInputState()
    class CurrencyChosen(val currency: CurrencyCode) : TransferInputState()
    class CurrencyUpdated(val currency: CurrencyCode) : TransferInputState()
    /**
     * The amount may be null, so consumers must handle null as a case distinct from zero.
     */
    class AmountEntered(val amount: Double?) : TransferInputState()
    /**
     * The constructor does not check that currencyFrom and currencyTo differ.
     */
    class CurrencyPairSelected(val currencyFrom: CurrencyCode, val currencyTo: CurrencyCode) : TransferInputState()
    class IdentityEntered(val identity: String) : TransferInputState()
    class LinkedAccountAdded(val newLinkedAccount: LinkedAccount) : TransferInputState()
    class ValueEntered(val value: String) : TransferInputState()
    class ValueChanged(val value: String) : TransferInputState()
    class TextEntered(val value: String) : TransferInputState()
}
