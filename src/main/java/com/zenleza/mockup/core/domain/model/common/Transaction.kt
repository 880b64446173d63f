/*
 * Represents one transaction entry read from JSON. It groups direction, operation details, source,
 * state and amounts: total, amount and fee, plus txnAmount in txnCurrency with billConvRate. Every
 * field except currency is nullable, so readers must handle absent values, and txnCurrency is a
 * plain String while currency is a CurrencyCode. unRead is the only var, and because it is a
 * constructor property, changing it also changes equals and hashCode results.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class Transaction(
        @field:SerializedName("transactionId")
        val transactionId: String?,
        @field:SerializedName("direction")
        val direction: TransferDirection?,
        @field:SerializedName("operation")
        val operation: TransactionOperation?,
        @field:SerializedName("total")
        val total: Double?,
        @field:SerializedName("currency")
        val currency: CurrencyCode,
        @field:SerializedName("details")
        val details: String?,
        @field:SerializedName("source")
        val source: TransactionSource?,
        @field:SerializedName("unRead")
        var unRead: Boolean?,
        @field:SerializedName("state")
        val state: TransactionDetailState?,
        @field:SerializedName("txnCurrency")
        val txnCurrency: String?,
        @field:SerializedName("txnAmount")
        val txnAmount: Double?,
        @field:SerializedName("billConvRate")
        val billConvRate: Double?,
        @field:SerializedName("fee")
        val fee: Double?,
        @field:SerializedName("amount")
        val amount: Double?,
        @field:SerializedName("operationType")
        val operationType: TransactionType?,
        @field:SerializedName("typeCode")
        val typeCode: String?,
        @field:SerializedName("localizedState")
        val localizedState: String?,
        @field:SerializedName("status")
        val status: OperationStatus?
) {
    /**
     * Returns direction unchanged, possibly null, under a separate method name.
     */
    fun getDirectionValue() = direction
}
