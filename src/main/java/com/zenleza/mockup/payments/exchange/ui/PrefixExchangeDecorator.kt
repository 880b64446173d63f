/*
 * Shows the direction sign and the currency symbol in front of the amount, as in "-$1,234".
 */
package com.zenleza.mockup.payments.exchange.ui

import android.text.SpannableStringBuilder
import com.zenleza.mockup.core.domain.model.common.CurrencyCode

class PrefixExchangeDecorator(direction: CurExchangeEditText.Direction, currency: CurrencyCode, decimalSeparator: String, thousandsSeparator: String)
    : BaseExchangeDecorator(direction, currency, decimalSeparator, thousandsSeparator) {

    private fun insertPrefix(spannable: SpannableStringBuilder) {
        spannable.insert(0, currencySymbol(currency))
        spannable.insert(0, direction.symbol)
        // Moves the caret past the two inserted characters, so a caret at 2 after "12" becomes 4
        // in "-$12".
        cursor += 2
    }

    override fun applySymbol(spannable: SpannableStringBuilder) {
        insertPrefix(spannable)
    }
}
