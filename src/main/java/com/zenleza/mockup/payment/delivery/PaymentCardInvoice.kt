/*
 * Pairs an optional Card with an optional InvoiceInfo and the confirmed term strings. Only card
 * and invoice can be read from outside the class.
 */
package com.zenleza.mockup.payment.delivery

import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.InvoiceInfo
import com.google.gson.annotations.SerializedName

class PaymentCardInvoice(
    @SerializedName("card")
    val card: Card? = null,
    @SerializedName("invoice")
    val invoice: InvoiceInfo? = null,
    @SerializedName("confirmTerms")
    private val confirmTerms: List<String>? = null
)
