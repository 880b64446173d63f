/*
 * Sealed result of a confirmation; PaymentListResult carries the payment response and an optional
 * message.
 */
package com.zenleza.mockup.payment.dto.confirmation

import com.zenleza.mockup.antifraud.PaymentResponse

sealed class ConfirmationResult {

    class PaymentListResult(
            val paymentList: PaymentResponse,
            val message: String?
    ) : ConfirmationResult()
}
