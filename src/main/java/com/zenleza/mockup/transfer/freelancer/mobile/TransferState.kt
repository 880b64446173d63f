/*
 * Sealed set of transfer-flow states. Four singleton objects carry no data, and four classes carry
 * the entered phone, the chosen operator, a nullable amount or the selected currency.
 */
package com.zenleza.mockup.transfer.freelancer.mobile

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class TransferState {
    object Idle : TransferState()
    object Processing : TransferState()
    object Confirming : TransferState()
    object Cancelled : TransferState()

    class PhoneEntered(val phone: String) : TransferState()
    class OperatorSelected(val type: MobileOperator) : TransferState()
    class AmountEntered(val amount: Double?) : TransferState()
    class CurrencySelected(val currency: CurrencyCode) : TransferState()
}
