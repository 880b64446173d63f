/*
 * Finds a currency's symbol and its side by formatting the amount 1 with no decimals and reading
 * the non-digit text around it. Also builds key listeners limited to a given set of characters,
 * such as the distinct symbol characters that collectAcceptedChars gathers.
 */
package com.zenleza.mockup.widget.currency

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.format.MoneyFormatter

object CurrencyInputHelper {

    fun createKeyListener(acceptedChars: CharArray): KeyListener {
        return CurrencyDigitsKeyListener(acceptedChars)
    }

    fun collectAcceptedChars(currencies: List<CurrencyCode>): CharArray {
        val chars = ArrayList<Char>()
        currencies
            .map { getCurrencySymbol(it).symbol.toCharArray() }
            .forEach { it.forEach { char -> chars.add(char) } }

        return chars.distinct().toCharArray()
    }

    fun getCurrencySymbol(currency: CurrencyCode): CurrencySymbol {
        val sentence = MoneyFormatter.formatCurrencyWithDigits(1.0, currency, 0)
        val symbol = parseSymbol(sentence)
        return symbol
    }

    private fun parseSymbol(string: String): CurrencySymbol {
        val position: Int
        val symbol: String
        // Any text before the "1" means a prefix; e.g. "$1" yields PREFIX_POSITION and "$", while
        // "1 kr" yields SUFFIX_POSITION and " kr", with the space kept.
        if (string.indexOf("1") != 0) {
            position = CurrencySymbol.PREFIX_POSITION
            val indexes = (0 until string.length)
                .takeWhile { !string[it].isDigit() }

            symbol = indexes.fold("") { str, i -> str + string[i] }
        } else {
            position = CurrencySymbol.SUFFIX_POSITION
            val indexes = (string.length - 1 downTo 0)
                .takeWhile { !string[it].isDigit() }
            // The indexes run from the end, so the folded string comes out backwards and is
            // reversed into reading order.
            symbol = indexes.fold("") { str, i -> str + string[i] }.reversed()
        }

        return CurrencySymbol(
            position,
            symbol
        )
    }

    private class CurrencyDigitsKeyListener(private val acceptedChars: CharArray) : DigitsKeyListener() {
        override fun getAcceptedChars(): CharArray = acceptedChars

        /**
         * Reports a decimal number input type, while filtering relies on acceptedChars alone.
         */
        override fun getInputType(): Int {
            return InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }
}
