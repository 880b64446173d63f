/*
 * Turns a nullable Double into display text with at most two decimals, dropping trailing zeros;
 * null yields an empty string.
 */
package com.zenleza.mockup.payments.exchange.ui.amountinput

import java.text.DecimalFormat

internal class AmountFormatter {

    private fun formatTwoDecimals(amount: Double): String {
        val decimalFormat = DecimalFormat("0.00")
        return decimalFormat.format(amount)
    }

    fun formatAmount(amount: Double?): String {
        if (amount == null)
            return ""

        val stringBuilder = StringBuilder()

        val fmtAmountStr = formatTwoDecimals(amount)

        // The last two characters are the decimals; e.g. 12.5 formats as "12.50", "50" trims to
        // "5", giving "12.5", while 3.0 formats as "3.00" and gives "3" with no separator.
        val decimalStr = fmtAmountStr.substring(fmtAmountStr.length - 2, fmtAmountStr.length)
        if (decimalStr != "00") { // 保留两位小数时，去掉.00
            stringBuilder.append(if (decimalStr.endsWith("0")) decimalStr.dropLast(1) else decimalStr)

            stringBuilder.insert(0, ".")
        }

        val integerStr = fmtAmountStr.substring(0, fmtAmountStr.length - 3)
        stringBuilder.insert(0, integerStr)

        return stringBuilder.toString()
    }
}
