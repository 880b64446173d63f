package com.zenleza.mockup.payments.exchange.ui

import android.text.InputType
import android.text.Spanned
import android.text.method.NumberKeyListener

/**
 * Key listener of the exchange amount field: digits, '.' and the locale's decimal separator.
 * The text itself is not filtered: the decorator writes the sign and currency symbol into it,
 * and the field's watcher cleans pasted text.
 */
class DecimalKeyListener(private val decimalSeparator: Char) : NumberKeyListener() {

    private val accepted: CharArray = "0123456789.$decimalSeparator".toCharArray()

    override fun getAcceptedChars(): CharArray = accepted

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? = null

    override fun getInputType(): Int = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
}
