/*
 * Parses text to a Double, giving null for text that is not a number.
 */
package com.zenleza.mockup.widget.amount.filter

class AmountParser {

    fun parseDouble(text: String): Double? {
        return text.toDoubleOrNull()
    }
}
