/*
 * Adds the currency-symbol step to CurrencyTextFormatter.format. It places the current currency's
 * symbol before or after the grouped amount.
 */
package com.zenleza.mockup.widget.currency

import android.text.SpannableStringBuilder
import com.zenleza.mockup.core.domain.model.common.CurrencyCode

open class CurrencyFormatter(private var currency: CurrencyCode) : CurrencyTextFormatter() {

    private fun insertCurrencySymbol(builder: SpannableStringBuilder) {
        val currencySymbol = CurrencyInputHelper.getCurrencySymbol(currency)
        if (currencySymbol.position == CurrencySymbol.PREFIX_POSITION) {
            builder.insert(0, currencySymbol.symbol)
            // A prefix shifts every character right, so the cursor moves by the symbol length; a
            // suffix leaves the cursor where it is.
            cursorPosition += currencySymbol.symbol.length
        } else builder.insert(
            builder.length,
            currencySymbol.symbol
        )
    }

    override fun applyCurrencySymbol(builder: SpannableStringBuilder) {
        insertCurrencySymbol(builder)
    }

    /**
     * Takes effect on the next format call; text already shown keeps the old symbol.
     */
    open fun setCurrency(currency: CurrencyCode) {
        this.currency = currency
    }
}
