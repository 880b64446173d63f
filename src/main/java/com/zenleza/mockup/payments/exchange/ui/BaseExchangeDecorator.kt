/*
 * Turns a sanitized amount such as "1234.5" into the displayed text by marking grouping and
 * decimal spans on the plain characters, letting a subclass add the direction and currency
 * symbols, writing the result into the Editable and placing the caret. direction and currency
 * change only through the listener callbacks. Subclasses shift cursor while adding symbols, so
 * cursor is assigned before applyGrouping and applySymbol run.
 */
package com.zenleza.mockup.payments.exchange.ui

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.text.span.ReplacementTextSpan
import com.zenleza.mockup.widget.text.span.WrappedTextSpan

abstract class BaseExchangeDecorator(direction: CurExchangeEditText.Direction,
                                     currency: CurrencyCode,
                                     private val decimalSeparator: String,
                                     private val thousandsSeparator: String) : ExchangeInputListener {
    private val tag = ExchangeInputListener::class.java.simpleName
    var direction = direction
        private set
    var currency = currency
        private set
    /**
     * Caret in the text being built; it starts at the caller's position and subclasses move it as
     * they insert characters in front of the amount.
     */
    open var cursor = 0

    final override fun onInputChanged(editable: Editable, text: String, cursorPosition: Int) {
        // An empty amount clears the field without symbols, so the caret needs no placement.
        if (text.isEmpty()) {
            editable.replace(0, editable.length, "")
            return
        }

        cursor = cursorPosition

        val result = SpannableStringBuilder(text)
        applyGrouping(result)
        applySymbol(result)
        editable.replace(0, editable.length, result)

        // Subclass shifts can push the caret past the end, and setSelection needs a position
        // inside the text.
        if (cursor > editable.length) {
            cursor = editable.length
        }
        Selection.setSelection(editable, cursor)
    }

    override fun setInputListener(direction: CurExchangeEditText.Direction) {
        this.direction = direction
    }

    override fun onCurrencyChanged(currency: CurrencyCode) {
        this.currency = currency
    }

    // Shows '.' as the locale decimal separator and marks every third integer digit with a thousands separator span.
    private fun applyGrouping(spannable: SpannableStringBuilder) {
        val decimalIndex = spannable.indexOf(".")
        if (decimalIndex != -1) {
            spannable.setSpan(ReplacementTextSpan(decimalSeparator), decimalIndex, decimalIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The walk over the reversed text finds the point first, then counts integer digits
            // leftward from it; every third digit gets a separator span unless it sits at index 0.
            // For "1234.5" the point is at reversed index 1, and '2' gets grouping 2 and
            // insertPosition 6 - 4 - 1 = 1.
            val reversed = spannable.reversed()
            var grouping = 0
            var addGrouping = false
            var groupingOrigin = 0
            reversed.forEachIndexed { index, char ->
                if (addGrouping) {
                    grouping = index - 1 - groupingOrigin

                    if ((grouping + 1) % 3 == 0) {
                        val insertPosition = spannable.length - (grouping + groupingOrigin + 1) - 1

                        if (insertPosition != 0) {
                            spannable.setSpan(WrappedTextSpan(thousandsSeparator), insertPosition, insertPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                } else if (char.toString() == ".") {
                    addGrouping = true
                    groupingOrigin = index
                }
            }
        } else if (spannable.length > 3) {
            // Without a point, a character is marked when the digits from it to the end number a
            // multiple of three, so "123456" marks '4' at index 3, while index 0 is skipped.
            spannable.forEachIndexed { index, _ ->
                val position = index + 1
                val remaining = spannable.length - position

                if ((remaining + 1) % 3 == 0) {
                    val insertPosition = spannable.length - remaining - 1

                    if (insertPosition != 0) {
                        spannable.setSpan(WrappedTextSpan(thousandsSeparator), insertPosition, insertPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
    }

    /**
     * Any currency other than USD, EUR and RUB gets an empty symbol.
     */
    fun currencySymbol(currency: CurrencyCode): String {
        return when (currency) {
            CurrencyCode.USD -> "$"
            CurrencyCode.EUR -> "€"
            CurrencyCode.RUB -> "₽"
            else -> ""
        }
    }

    abstract fun applySymbol(spannable: SpannableStringBuilder)
}
