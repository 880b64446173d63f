package com.zenleza.mockup.payment.dto.exchange

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.annotations.SerializedName

/**
 * Details of exchange result.
 */
class ExchangeDetails(
        @SerializedName("toCurrency")
        private var toCurrency: CurrencyCode? = null,
        @SerializedName("toAmount")
        private var toAmount: Double? = null,
        @SerializedName("fee")
        private var fee: Double? = null,
        @SerializedName("state")
        val state: OperationStatus? = null,
        @SerializedName("description")
        val description: String? = null
)
