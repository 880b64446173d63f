/*
 * Carries one invoice as read from JSON: amount, fee and total as separate Doubles, a currency,
 * sender and receiver identities, a state and optional line items. Nothing here computes total
 * from amount and fee, so all three come straight from the payload. Only creationDate, details,
 * both identities, state, operationGuid and invoicePositions are nullable.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName
import java.util.Date

data class InvoiceInfo(
        @field:SerializedName("invoiceId")
        val invoiceId: Int,
        @field:SerializedName("creationDate")
        val creationDate: Date?,
        @field:SerializedName("amount")
        val amount: Double,
        @field:SerializedName("fee")
        val fee: Double,
        @field:SerializedName("total")
        val total: Double,
        @field:SerializedName("details")
        val details: String?,
        @field:SerializedName("currency")
        val currency: CurrencyCode,
        @field:SerializedName("senderIdentity")
        val senderIdentity: String?,
        @field:SerializedName("receiverIdentity")
        val receiverIdentity: String?,
        @field:SerializedName("state")
        val state: InvoiceState?,
        @field:SerializedName("operaionGuid")
        val operationGuid: String?,
        @field:SerializedName("invoicePositions")
        val invoicePositions: List<InvoicePositionInfo>?
)
