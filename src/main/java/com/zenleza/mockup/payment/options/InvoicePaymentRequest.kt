/*
 * Request body for paying an invoice by id from a payment source; invoiceId is 0 when none is
 * given.
 */
package com.zenleza.mockup.payment.options

import com.google.gson.annotations.SerializedName

class InvoicePaymentRequest(
    @SerializedName("invoiceId")
    private var invoiceId: Int = 0,
    @SerializedName("paymentSource")
    private var paymentSource: String? = null,
    @SerializedName("paymentSourceIdentity")
    private var paymentSourceIdentity: String? = null
)
