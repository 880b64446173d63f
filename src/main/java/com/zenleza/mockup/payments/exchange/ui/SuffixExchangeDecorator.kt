/*
 * Shows the direction sign before the amount and the currency symbol after it; the space padding
 * each one is drawn through a span rather than stored as a character.
 */
package com.zenleza.mockup.payments.exchange.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.text.span.PlainReplacementSpan
import com.zenleza.mockup.widget.text.span.ReplacementTextSpan

class SuffixExchangeDecorator(direction: CurExchangeEditText.Direction, currency: CurrencyCode, decimalSeparator: String, thousandsSeparator: String)
    : BaseExchangeDecorator(direction, currency, decimalSeparator, thousandsSeparator) {

    private fun insertSuffix(spannable: SpannableStringBuilder) {
        spannable.insert(spannable.length, currencySymbol(currency))
        // The span on the last character, the inserted symbol, draws it with a leading space while
        // the stored text holds only the symbol, which sanitize later drops.
        spannable.setSpan(ReplacementTextSpan(" ${currencySymbol(currency)}"), spannable.length - 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun insertDirectionSymbol(spannable: SpannableStringBuilder) {
        spannable.insert(0, direction.symbol)
        spannable.setSpan(PlainReplacementSpan("${direction.symbol} "), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only the sign is a real character in front of the amount, so the caret moves by one; the
        // suffix after the digits leaves it alone.
        cursor += 1
    }

    override fun applySymbol(spannable: SpannableStringBuilder) {
        insertDirectionSymbol(spannable)
        insertSuffix(spannable)
    }
}
