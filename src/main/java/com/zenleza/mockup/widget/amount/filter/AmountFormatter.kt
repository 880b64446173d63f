/*
 * Formats a Double as text with a fixed number of decimal places. A DecimalFormat pattern built
 * from decimalPlaces produces the digits. format then splits that result by position into an
 * integer part and a decimal part and joins them with the given separator. setDecimalPlaces
 * rebuilds the pattern and the DecimalFormat together.
 */
package com.zenleza.mockup.widget.amount.filter

import java.text.DecimalFormat

class AmountFormatter(private var decimalPlaces: Int, private val separator: Char) {
    private var pattern: String = buildPattern()
    private var decimalFormat: DecimalFormat = DecimalFormat(pattern)

    /**
     * Yields "0." followed by one zero per decimal place, so 2 gives "0.00". A negative count is
     * first reset to 2, which also changes the field.
     */
    private fun buildPattern(): String {
        val stringBuilder = StringBuilder("0.")
        if (decimalPlaces < 0) {
            decimalPlaces = 2
        }

        for (i in 0 until decimalPlaces) {
            stringBuilder.append("0")
        }
        return stringBuilder.toString()
    }

    private fun formatAmount(amount: Double): String {
        return decimalFormat.format(amount)
    }

    private fun trimTrailingZeros(fullFormat: String): String {
        val decimalPart = takeDecimalPart(fullFormat)

        if (decimalPart.length == decimalPlaces) {
            return decimalPart
        }

        var lastZeroIndex = decimalPart.length - 1
        while (lastZeroIndex >= 0 && decimalPart[lastZeroIndex] == '0') {
            lastZeroIndex--
        }

        var trimmedDecimal = ""
        if (lastZeroIndex >= 0) {
            trimmedDecimal = decimalPart.substring(0, lastZeroIndex + 1)
        }

        for (i in 0 until decimalPlaces - trimmedDecimal.length) {
            trimmedDecimal += "0"
        }

        return trimmedDecimal
    }

    /**
     * Both helpers split by position. The last decimalPlaces characters are the decimal part, and
     * the integer part ends one character earlier to leave out the separator the format put there.
     */
    private fun takeDecimalPart(fullFormat: String) = fullFormat.substring(fullFormat.length - decimalPlaces, fullFormat.length)

    private fun takeIntegerPart(fullFormat: String) = fullFormat.substring(0, fullFormat.length - decimalPlaces - 1)

    /**
     * A null amount gives an empty string. With two places and a format result of "12.50", the
     * parts are "12" and "50", giving "12" + separator + "50".
     */
    fun format(amount: Double?): String {
        if (amount == null) {
            return ""
        }

        val sb = StringBuilder()

        val fullAmount = formatAmount(amount)

        val decimalAmount = trimTrailingZeros(fullAmount)

        if (decimalAmount.isNotEmpty()) {
            sb.append(decimalAmount)
            sb.insert(0, separator)
        }

        sb.insert(0, takeIntegerPart(fullAmount))
        return sb.toString()
    }

    fun setDecimalPlaces(decimalPlaces: Int) {
        this.decimalPlaces = decimalPlaces
        this.pattern = buildPattern()
        this.decimalFormat = DecimalFormat(this.pattern)
    }
}
