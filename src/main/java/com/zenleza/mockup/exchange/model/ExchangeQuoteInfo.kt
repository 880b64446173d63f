/*
 * Pairs an exchange rate quote with a fixed commission; Gson fills both private fields by
 * reflection under the annotated keys, and either stays null when the key is absent.
 */
package com.zenleza.mockup.exchange.model

import com.google.gson.annotations.SerializedName

/**
 * Object provide data about exchange rate information.
 */
class ExchangeQuoteInfo(
        @SerializedName("exchangeQuote")
        private var exchangeQuote: ExchangeRateQuote? = null,
        @SerializedName("fixCommission")
        private var fixCommission: MoneyAmount? = null
) {

    fun getFixCommission(): MoneyAmount? {
        return fixCommission
    }

    fun getExchangeQuote(): ExchangeRateQuote? {
        return exchangeQuote
    }
}
