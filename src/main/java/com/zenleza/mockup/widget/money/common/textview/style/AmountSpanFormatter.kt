/*
 * Builds unsigned amount text as spans, with separate size and colour for the whole part and the
 * decimal part, and a hair space between the currency and the number. formatAmount lets the shared
 * format helpers produce the text and then finds the separator and the symbol in it. formatCode
 * builds the text itself and adds the code string.
 */
package com.zenleza.mockup.widget.money.common.textview.style

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.format.MoneyFormatter as MoneyFormatUtils
import com.zenleza.mockup.widget.currency.CurrencyInputHelper
import com.zenleza.mockup.widget.currency.CurrencySymbol

/**
 * Formats amount using specified wholeSize and decimalSize.
 * Does not consider negative sign, which should be put separately in front of the text.
 */
class AmountSpanFormatter(
        private val decimals: Int,
        private val wholeSize: Int,
        private val decimalSize: Int = wholeSize,
        private val wholeColor: Int,
        private val decimalColor: Int = wholeColor) {



    /**
     * Returns string.length when no digit follows, so a later insert at that index lands at the
     * end.
     */
    private fun indexOfDigit(string: String, from: Int): Int {
        for (index in from until string.length) {
            if (string[index].isDigit()) {
                return index
            }
        }

        return string.length
    }

    /**
     * Formats the absolute value, so callers add any minus sign. Returns null when either the
     * decimal separator or the currency string is missing from the text.
     */
    fun formatAmount(currency: CurrencyCode, amount: Double): SpannableStringBuilder? {
        val format = MoneyFormatUtils.createFormat(currency, decimals)

        val amountText = MoneyFormatUtils.formatWithFormat(Math.abs(amount), format)

        val symbols = MoneyFormatUtils.getSymbols(format)
        val posDecimalSeparator = amountText.indexOf(symbols.decimalSeparator)
        val currencyString = MoneyFormatUtils.normalizeCurrency(symbols.currencySymbol)
        val posCurrency = amountText.indexOf(currencyString)

        if (posDecimalSeparator != -1 && posCurrency != -1) {
            // Assumes exactly decimals digits follow the separator. For "$1,234.50" with 2
            // decimals, the separator is at 6 and the end is 9.
            val endDecimalSeparator = posDecimalSeparator + 1 + decimals

            // In the prefix case this is the first digit after the symbol: 1 in "$1,234.50".
            val startCurrency = indexOfDigit(amountText, posCurrency)

            val builder = SpannableStringBuilder(amountText).apply {
                // The inclusive flags let these whole-text spans grow over text inserted at their
                // edges, such as the hair space here or a leading minus added by a caller.
                setSpan(AbsoluteSizeSpan(wholeSize), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(ForegroundColorSpan(wholeColor), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                setSpan(AbsoluteSizeSpan(decimalSize), posDecimalSeparator, endDecimalSeparator, 0)
                setSpan(ForegroundColorSpan(decimalColor), posDecimalSeparator, endDecimalSeparator, 0)
            }
            // Hair space between the currency symbol and the amount
            if (posCurrency < posDecimalSeparator) {
                // Prefix symbol: the space goes before the first digit, so "$1,234.50" becomes "$
                // 1,234.50" with a hair space. For a suffix symbol, the space goes just before the
                // symbol instead.
                builder.insert(startCurrency, "\u200a")
            } else {
                builder.insert(posCurrency, "\u200a")
            }

            return builder
        }
        else {
            "".trim()
        }

        return null
    }

    /** NOTE : just code formatter, not use currency symbol **/
    fun formatCode(currency: String, amount: Double): SpannableStringBuilder {
        // Uses the default locale and keeps the sign of amount, unlike formatAmount.
        val amountText = String.format("%.${decimals}f", amount)

        val builder = SpannableStringBuilder(amountText)

        val currencySymbol = CurrencyInputHelper.getCurrencySymbol(CurrencyCode.USD)

        val posDecimalEnd = builder.length
        // The decimal span covers only the last decimals characters. For "12.50" that is "50" at
        // 3..5, and the separator keeps the whole-part style.
        val posDecimalStart = posDecimalEnd - decimals

        builder.run {
            setSpan(AbsoluteSizeSpan(wholeSize), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(wholeColor), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(AbsoluteSizeSpan(decimalSize), posDecimalStart, posDecimalEnd, 0)
            setSpan(ForegroundColorSpan(decimalColor), posDecimalStart, posDecimalEnd, 0)

            // The side is taken from the symbol position that CurrencyInputHelper reports for
            // CurrencyCode.USD. Inserting at 0 twice yields the code, then the hair space, then
            // the number.
            if (currencySymbol.position == CurrencySymbol.prefixPosition) {
                insert(0, "\u200a")
                insert(0, currency)
            } else {
                insert(length, "\u200a")
                insert(length, currency)
            }
        }

        return builder
    }

}
