package com.zenleza.mockup.payments.exchange.ui

import android.text.InputType
import android.text.method.NumberKeyListener

/**
 * Key listener of the exchange amount field: digits, '.' and the locale's decimal separator.
 */
class DecimalKeyListener(private val decimalSeparator: Char) : NumberKeyListener() {

    private val accepted: CharArray = "0123456789.$decimalSeparator".toCharArray()

    override fun getAcceptedChars(): CharArray = accepted

    override fun getInputType(): Int = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
}
