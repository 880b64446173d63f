/*
 * Builds a display header for one currency: the string looked up for its code, followed by the
 * code in parentheses. The companion wraps a list of codes into one header each, so they can be
 * passed wherever a HeaderProvider is expected.
 */
package com.zenleza.mockup.format

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.model.HeaderProvider

class CurrencyHeader(val currency: CurrencyCode): HeaderProvider {

    /**
     * Maps each supported code to a string id; a code missing from this map gives a null header
     * rather than an exception.
     */
    private val cacheCurrency = hashMapOf(
            CurrencyCode.USD to StringIds.currency_usa_dollar,
            CurrencyCode.EUR to StringIds.currency_euro,
            CurrencyCode.RUB to StringIds.currency_ruble,
            CurrencyCode.BRL to StringIds.currency_brazilian_real,
            CurrencyCode.INR to StringIds.currency_indian_rupee,
            CurrencyCode.HKD to StringIds.currency_hongkong_dollar,
            CurrencyCode.CAD to StringIds.currency_canadian_dollar,
            CurrencyCode.IDR to StringIds.currency_indonesian_rupiah,
            CurrencyCode.PHP to StringIds.currency_philippine_peso,
            CurrencyCode.VND to StringIds.currency_vietnamese_dong,
            CurrencyCode.GBP to StringIds.currency_pound_sterling,
            CurrencyCode.JPY to StringIds.currency_japanese_yen,
            CurrencyCode.THB to StringIds.currency_thai_baht,
            CurrencyCode.ILS to StringIds.currency_israeli_shekel,
            CurrencyCode.SEK to StringIds.currency_swedish_krona
    )

    override fun getHeader(): String? {
        // For EUR this gives the currency_euro string, then the currency's string form in
        // parentheses.
        return cacheCurrency[currency]?.run {
            String.format("${getString(this)} ($currency)")
        }
    }

    companion object {
        fun fromCurrencies(list: List<CurrencyCode>): List<CurrencyHeader> {
            // The target list is presized to the input and keeps its order and duplicates; an
            // empty input gives an empty list.
            return list.mapTo(ArrayList(list.size)) {
                CurrencyHeader(it)
            }
        }

    }
}
