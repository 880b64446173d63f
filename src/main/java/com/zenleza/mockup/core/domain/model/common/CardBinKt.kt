package com.zenleza.mockup.core.domain.model.common

/**
 *  Extracts card's bin (first 6 digits aka issuer identification number)
 *  from its displayName
 *
 *  @return card bin or null
 */
fun ExternalCard.cardBinOrNull(): String? {
    if (displayName.isNullOrEmpty()) {
        return null
    }

    // Non-digits such as spaces or mask stars are skipped, so "4276 38** **** 1234" yields
    // "427638".
    val digitsSequence = StringBuilder()
    for (symbol in displayName) {
        if (symbol in "0123456789") {
            digitsSequence.append(symbol)
        }
    }

    val digitsString = digitsSequence.toString()
    if (digitsString.length < 6) {
        return null
    }

    return digitsString.substring(0, 6)
}
