/*
 * Renders an amount string of digits and an optional '.' into an Editable, then restores the
 * cursor. format copies the amount into a SpannableStringBuilder and marks the grouping and
 * decimal characters with spans. It then lets the subclass add the symbol through
 * applyCurrencySymbol and swaps in the whole text. cursorPosition is shared state: format seeds
 * it, the subclass may shift it, and format clamps it and applies it.
 */
package com.zenleza.mockup.widget.currency

import android.text.Editable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.widget.text.span.ReplacementTextSpan
import com.zenleza.mockup.widget.text.span.WrappedTextSpan
import java.text.DecimalFormatSymbols

abstract class CurrencyTextFormatter {

    /**
     * Built once per formatter, so the separators follow the locale that was current at
     * construction.
     */
    private val symbols = DecimalFormatSymbols(LocaleUtils2.currentLocale)
    open val decimalSeparator: String get() = symbols.decimalSeparator.toString()
    open val groupingSeparator: String get() = symbols.groupingSeparator.toString()
    open var cursorPosition = 0


    abstract fun applyCurrencySymbol(builder: SpannableStringBuilder)

    fun format(editable: Editable, amount: String, cursorPosition: Int) {
        // An empty amount clears the field and leaves cursorPosition and the selection untouched.
        if (amount.isEmpty()) {
            editable.replace(0, editable.length, "")
            return
        }

        this.cursorPosition = cursorPosition

        val builder = SpannableStringBuilder(amount)

        // Spans change only how characters display and add none. Grouping must run before the
        // symbol step so that its indexes are not offset by a prefix.
        applyGroupingSpans(builder)
        applyCurrencySymbol(builder)

        editable.replace(0, editable.length, builder)

        if (this.cursorPosition > editable.length) {
            this.cursorPosition = editable.length
        }
        Selection.setSelection(editable, this.cursorPosition)
    }

    private fun applyGroupingSpans(builder: SpannableStringBuilder) {
        val decimalIndex = builder.indexOf(".")
        if (decimalIndex == -1) {
            // Marks each digit that starts a group of three counted from the right, except index
            // 0; e.g. "1234567" gets spans at indexes 1 and 4.
            if (builder.length > GROUPING) {
                for ((counter, _) in builder.withIndex()) {
                    val countFromLast = builder.length - counter - 1
                    if ((countFromLast + 1) % GROUPING == 0) {
                        val start = builder.length - countFromLast - 1
                        if (start != 0) {
                            builder.setSpan(
                                WrappedTextSpan(groupingSeparator),
                                start,
                                start + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        } else {
            builder.setSpan(
                ReplacementTextSpan(decimalSeparator),
                decimalIndex,
                decimalIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            var decimalIndexFound = false
            var wholePartLength = 0
            // Walks from the end: characters up to the '.' are skipped and their count is kept in
            // wholePartLength. The integer digits are then numbered from the point.
            for ((counter, c) in builder.reversed().withIndex()) {
                if (!decimalIndexFound) {
                    if (c.toString() == ".") {
                        decimalIndexFound = true
                        wholePartLength = counter
                    }
                    continue
                }

                // Position within the integer part, counted from the decimal point
                val integerDigitIndex = counter - wholePartLength - 1
                if ((integerDigitIndex + 1) % GROUPING == 0) {
                    // Maps the reversed position back to a builder index, so every third integer
                    // digit left of the point is marked; e.g. "1234.5" marks index 1, and "123.4"
                    // reaches 0 and gets no span.
                    val start = builder.length - (integerDigitIndex + wholePartLength + 1) - 1
                    if (start != 0) builder.setSpan(
                        WrappedTextSpan(groupingSeparator),
                        start,
                        start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    companion object {
        private const val GROUPING = 3
    }
}
