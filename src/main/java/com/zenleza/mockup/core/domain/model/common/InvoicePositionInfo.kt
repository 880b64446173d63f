/*
 * A Gson-mapped invoice line that carries amount, fee and total as separate doubles plus an
 * optional state. Every field has a default, so any of them may be omitted.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class InvoicePositionInfo(
    @SerializedName("invoicePositionId") var invoicePositionId: Int = 0,
    @SerializedName("operationTypeId") var operationTypeId: Int = 0,
    @SerializedName("amount") var amount: Double = 0.0,
    @SerializedName("fee") var fee: Double = 0.0,
    @SerializedName("total") var total: Double = 0.0,
    @SerializedName("state") var state: InvoiceState? = null
)
