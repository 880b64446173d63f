/*
 * Lists request events of a transfer template as a sealed hierarchy under TemplateResult. Each
 * case carries one chosen value, or a pair for a swap, and none is a data class, so equality is by
 * identity.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.model.ContactRequest

sealed class TransferRequestState : TemplateResult() {
    class AmountEntered(val amount: Double?) : TransferRequestState()
    class BalanceSelected(val balance: Balance) : TransferRequestState()
    class ContactTypeSelected(val contactType: ContactRequest.ContactType) : TransferRequestState()
    class CurrencySelected(val currency: CurrencyCode) : TransferRequestState()
    /**
     * Construction and assignment of reference are both limited to this class, and reading
     * reference before it is assigned throws UninitializedPropertyAccessException.
     */
    class Reference protected constructor() : TransferRequestState() {
        lateinit var reference: String
            private set
    }

    class CurrencySwapSelected(val currencyFrom: CurrencyCode, val currencyTo: CurrencyCode) : TransferRequestState()
    class ContactSelected(val contact: String) : TransferRequestState()
    class CountChanged(val count: Int) : TransferRequestState()
}
