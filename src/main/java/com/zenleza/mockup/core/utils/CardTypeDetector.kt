package com.zenleza.mockup.core.utils

import com.zenleza.mockup.model.CardBrand

/**
 * Tells a card's brand from the leading digits of its number (its BIN); an empty or unknown
 * prefix gives UNKNOWN.
 */
class CardTypeDetector {

    fun detect(cardPrefix: String): CardBrand {
        val digits = cardPrefix.filter { it.isDigit() }
        val two = digits.take(2).toIntOrNull() ?: -1
        val four = if (digits.length >= 4) digits.take(4).toInt() else -1
        return when {
            digits.startsWith("4") -> CardBrand.VISA
            four in 2200..2204 -> CardBrand.MIR
            two in 51..55 || four in 2221..2720 -> CardBrand.MASTERCARD
            two == 50 || two in 56..69 -> CardBrand.MAESTRO
            else -> CardBrand.UNKNOWN
        }
    }

    fun detectBrand(cardNumber: String): CardBrand = detect(cardNumber)
}
