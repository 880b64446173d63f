/*
 * Builds currency-style DecimalFormat objects for the current locale and keeps them in a map keyed
 * by locale, currency and optional precision, so that repeated requests reuse one instance.
 * getCurrencyFormat and getPrecisionFormat both go through getCachedFormatter, which calls
 * createFormatter only on a cache miss. getFormatSymbols searches that same formatter cache for
 * the given format and uses the matching key to cache its DecimalFormatSymbols in a second map.
 * The two maps are plain mutable maps shared by every caller of this object.
 */
package com.zenleza.mockup.format

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.logging.LogDispatcher
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {
    /** The one instance, under the name Java callers read it by. */
    @JvmField val instance: CurrencyFormatter = this


    // Cache for decimal formatters
    private val formatterCache: MutableMap<FormatterKey, DecimalFormat> = mutableMapOf()

    // Cache for decimal format symbols
    private val symbolsCache: MutableMap<FormatterKey, DecimalFormatSymbols> = mutableMapOf()

    /**
     * Map key for both caches; two keys match only when locale, currency and precision all match,
     * and a null precision differs from every number.
     */
    private class FormatterKey(
        val locale: Locale,
        val currency: CurrencyCode,
        val precision: Int?
    ) {
        override fun toString(): String {
            return "FormatterHash(locale=$locale, currency=$currency, precision=$precision)"
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) true
            else {
                if (other is FormatterKey) {
                    (locale == other.locale && currency == other.currency && precision == other.precision)
                } else {
                    false
                }
            }
        }

        // Kept consistent with equals so that separately built keys land in the same bucket; a
        // null precision adds 0.
        override fun hashCode(): Int {
            var result = locale.hashCode()
            result = 31 * result + currency.hashCode()
            result = 31 * result + (precision?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Creates a currency formatter for the active locale that shows the US English symbol
     * of the given currency, with an optional positive prefix and fixed precision.
     */
    private fun createFormatter(currency: CurrencyCode, precision: Int? = null, prefix: String? = null): DecimalFormat {
        val formatter: DecimalFormat = NumberFormat.getCurrencyInstance(LocaleUtils2.currentLocale) as DecimalFormat
        val symbols = formatter.decimalFormatSymbols
        // The US English currency symbol is used for any language.
        symbols.currencySymbol = Currency.getInstance(currency.toString().toUpperCase(Locale.ROOT)).getSymbol(Locale.US)
        // getDecimalFormatSymbols hands back a copy, so the changed symbol only takes effect once
        // it is set back on the formatter.
        formatter.decimalFormatSymbols = symbols
        // A prefix replaces the locale's whole positive prefix; getCachedFormatter never passes
        // one, so cached formatters keep the locale's prefix.
        if (prefix != null) {
            formatter.positivePrefix = prefix
        }
        // Fixing both bounds gives exactly that many digits, e.g. precision 2 turns 1.5 into 1.50
        // and 1.234 into 1.23.
        if (precision != null) {
            formatter.minimumFractionDigits = precision
            formatter.maximumFractionDigits = precision
        }
        return formatter
    }

    private fun getCachedFormatter(currency: CurrencyCode, precision: Int? = null): DecimalFormat {
        // The key uses the locale at call time, so after a locale change new formatters are built
        // and the old entries stay in the map.
        val formatterKey = FormatterKey(LocaleUtils2.currentLocale, currency, precision)
        return formatterCache[formatterKey] ?: run {
            LogDispatcher.logThrowable(
                "Create a new formatter for: ${LocaleUtils2.currentLocale.displayLanguage}-$currency-$precision"
            )
            val formatter = CurrencyFormatter.createFormatter(currency, precision)
            formatterCache[formatterKey] = formatter
            formatter
        }
    }

    /**
     * Returns the format's symbols, cached under the key of the first cached formatter that equals
     * the given one.
     */
    fun getFormatSymbols(decimalFormat: DecimalFormat): DecimalFormatSymbols {
        // Check if we have a formatter and symbols in the cache, if so return them
        val entry = formatterCache.entries.find { it.value == decimalFormat }

        // A format not found in the cache gets its symbols read directly, and nothing is stored.
        return if (entry != null) {
            symbolsCache[entry.key] ?: run {
                LogDispatcher.logThrowable(
                    "Create new decimal symbols for: ${entry.key.locale.displayLanguage}" +
                        "-${entry.key.currency}-${entry.key.precision}"
                )

                // The symbols read here are stored under the matching formatter's key and reused
                // on later calls.
                val symbols = decimalFormat.decimalFormatSymbols
                symbolsCache[entry.key] = symbols
                symbols
            }
        } else decimalFormat.decimalFormatSymbols
    }

    fun getCurrencyFormat(currency: CurrencyCode): DecimalFormat {
        return getCachedFormatter(currency)
    }

    /**
     * The precision is part of the key, so each currency and precision pair gets its own
     * formatter.
     */
    fun getPrecisionFormat(currency: CurrencyCode, precision: Int): DecimalFormat {
        return getCachedFormatter(currency, precision)
    }
}
