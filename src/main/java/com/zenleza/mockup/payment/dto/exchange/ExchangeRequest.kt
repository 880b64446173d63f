/*
 * Builds a currency exchange request: a sender of type S and a receiver of type R chosen by the
 * caller, the amount to convert, and the source and target currencies. Every parameter has a
 * default, so callers can construct it empty and fill each field through its setter.
 */
package com.zenleza.mockup.payment.dto.exchange

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.annotations.SerializedName

/**
 * Request for perform currency exchange.
 */
class ExchangeRequest<S, R>(
        @SerializedName("sender")
        private var sender: S? = null,
        @SerializedName("receiver")
        private var receiver: R? = null,
        @SerializedName("fromAmount")
        private var fromAmount: Double = 0.0,
        @SerializedName("fromCurrency")
        private var fromCurrency: CurrencyCode? = null,
        @SerializedName("toCurrency")
        private var toCurrency: CurrencyCode? = null
) {

    /**
     * fromAmount is non-null and stays 0.0 unless it is set here.
     */
    fun setFromAmount(fromAmount: Double) {
        this.fromAmount = fromAmount
    }

    fun setFromCurrency(fromCurrency: CurrencyCode?) {
        this.fromCurrency = fromCurrency
    }

    fun setReceiver(receiver: R?) {
        this.receiver = receiver
    }

    fun setSender(sender: S?) {
        this.sender = sender
    }

    fun setToCurrency(toCurrency: CurrencyCode?) {
        this.toCurrency = toCurrency
    }
}
