/*
 * Gson-mapped invoice payment result: a public payment URL and a private InvoiceState, both
 * nullable.
 */
package com.zenleza.mockup.payment.options

import com.zenleza.mockup.core.domain.model.common.InvoiceState
import com.google.gson.annotations.SerializedName

class InvoicePaymentResponse(
    @SerializedName("paymentUrl")
    var paymentUrl: String? = null,
    @SerializedName("invoiceState")
    private var invoiceState: InvoiceState? = null
)
