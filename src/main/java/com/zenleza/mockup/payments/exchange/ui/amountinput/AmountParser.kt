package com.zenleza.mockup.payments.exchange.ui.amountinput

import com.zenleza.mockup.widget.amount.filter.AmountParser as GetAmountController

internal class AmountParser {
    private val tag = GetAmountController::class.java.simpleName

    /**
     * Returns null for text that is not a number, such as "" or "1.2.3".
     */
    fun parseAmount(text: String): Double? {
        return text.toDoubleOrNull()
    }
}
