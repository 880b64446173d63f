/*
 * Wraps an exchange request together with the payment system it comes from; both start null, are
 * filled through the setters, and Gson writes them under the from and payment keys.
 */
package com.zenleza.mockup.payment.dto.exchange

import com.zenleza.mockup.core.domain.model.common.PaymentSystem
import com.google.gson.annotations.SerializedName

class ExchangePayload(
        @SerializedName("from")
        private var from: PaymentSystem? = null,
        @SerializedName("payment")
        private var payment: ExchangeRequest<*, *>? = null
) {

    /**
     * The star projection lets this accept a request with any sender and receiver types.
     */
    fun setPayment(payment: ExchangeRequest<*, *>?) {
        this.payment = payment
    }

    fun setFrom(from: PaymentSystem?) {
        this.from = from
    }
}
