/*
 * Rewrites the text of an amount field after each edit and returns it with a corrected cursor.
 * filter drops stray characters and extra separators, then fixes the integer part and trims the
 * decimal part, in that order. The maximum lengths can change between calls through the setters
 * and apply from the next filter call.
 */
package com.zenleza.mockup.widget.amount.filter

class DecimalInputFormatter(
        private var maxIntegerLength: Int,
        private var maxDecimalLength: Int,
        private val separator: Char,
        private val manufacturer: String?) {

    private val isSamsung: Boolean

    init {
        this.isSamsung = "samsung".equals(manufacturer, ignoreCase = true)
    }

    /**
     * Scans from the end so the last separator is kept and earlier ones are dropped, along with
     * any non-digit. Each dropped character left of the cursor moves it back one: "1.2.3" with
     * cursor 5 becomes "12.3" with cursor 4.
     */
    private fun collapseSeparators(s: String, cursor: Int): Triple<StringBuilder, Int, Boolean> {
        val builder = StringBuilder()
        var cursor = cursor
        var separatorFound = false
        for (i in s.length - 1 downTo 0) {
            val c = s[i]
            var shouldDeleteChar = false
            if (isSeparator(c)) {
                if (separatorFound) {
                    shouldDeleteChar = true
                } else {
                    separatorFound = true
                    builder.insert(0, c)
                }
            } else if (!isDigit(c)) {
                shouldDeleteChar = true
            } else {
                builder.insert(0, c)
            }

            if (shouldDeleteChar && cursor > i) {
                cursor--
            }
        }
        return Triple(builder, cursor, separatorFound)
    }

    private fun limitDecimalPart(s: String, builder: StringBuilder, cursor: Int): Pair<StringBuilder, Int> {
        var cursor = cursor
        if (s.isEmpty()) {
            return Pair(builder, cursor)
        }

        // The decimal part sits at the end of builder, so cutting from its length minus the excess
        // keeps the first maxDecimalLength digits. With a limit of 2, "1.2345" becomes "1.23", and
        // the cursor is clamped to the new end.
        if (s.length > maxDecimalLength) {
            builder.delete(builder.length - s.length + maxDecimalLength, builder.length)
            if (cursor > builder.length) {
                cursor = builder.length
            }
        }
        return Pair(builder, cursor)
    }

    private fun limitIntegerPart(s: String, builder: StringBuilder, cursor: Int): Pair<StringBuilder, Int> {
        val integerBuilder = StringBuilder(s)
        var cursor = cursor
        if (s.isEmpty()) {
            // Empty text stays empty so the field can be cleared.
            if (builder.isEmpty()) {
                return Pair(builder, cursor)
            }
            // An empty integer part before a separator becomes "0", so ".5" gives "0.5". The
            // cursor moves right unless it is at 0.
            builder.insert(0, "0")
            if (cursor > 0) {
                cursor++
            }
            return Pair(builder, cursor)
        }

        // Leading zeros are removed from both builders, and each removal moves the cursor back. If
        // nothing is left, one "0" is put back, so "000.5" with cursor 5 becomes "0.5" with cursor
        // 3.
        while (integerBuilder.startsWith('0')) {
            integerBuilder.deleteCharAt(0)
            builder.deleteCharAt(0)
            if (cursor > 0) cursor--
        }

        if (integerBuilder.isEmpty()) {
            builder.insert(0, "0")
            if (cursor > 0) {
                cursor++
            }
            return Pair(builder, cursor)
        }

        // The integer part starts builder, so the same indices cut both. With a limit of 3,
        // "12345.6" becomes "123.6" and the cursor goes to the end.
        if (integerBuilder.length > maxIntegerLength) {
            builder.delete(maxIntegerLength, integerBuilder.length)
            integerBuilder.delete(maxIntegerLength, integerBuilder.length)
            cursor = builder.length
        }
        return Pair(builder, cursor)
    }

    private fun isDigit(c: Char): Boolean {
        // Only ASCII '0' to '9' count as digits.
        return c.toInt() in 48..57
    }

    private fun isSeparator(candidate: Char) = separator.toChar() == candidate

    fun filter(beforeText: String, beforeCursor: Int, currentText: String, cursor: Int): Pair<String, Int> {
        var triple: Triple<StringBuilder, Int, Boolean>
        // On a Samsung device, if the previous text had exactly one separator and the new text has
        // two, the previous text and cursor are cleaned instead, so the second separator is not
        // taken.
        if (isSamsung) {
            var currentSeparatorNumber = 0
            for (i in 0 until beforeText.length) {
                if (beforeText[i] == separator) {
                    currentSeparatorNumber++
                }
            }
            if (currentSeparatorNumber == 1) {
                var afterSeparatorNumber = 0
                for (i in 0 until currentText.length) {
                    if (currentText[i] == separator) {
                        afterSeparatorNumber++
                    }
                }

                if (afterSeparatorNumber == 2) {
                    triple = collapseSeparators(beforeText, beforeCursor)
                } else {
                    triple = collapseSeparators(currentText, cursor)
                }
            } else {
                triple = collapseSeparators(currentText, cursor)
            }
        } else {
            triple = collapseSeparators(currentText, cursor)
        }
        var builder = triple.first
        var cursor = triple.second
        val separatorFound = triple.third

        val integerPart: String
        val decimalPart: String
        if (separatorFound) {

            val separatorIndex = builder.indexOf(separator.toChar())
            if (separatorIndex != -1) {
                integerPart = builder.substring(0, separatorIndex)
                decimalPart = builder.substring(separatorIndex + 1, builder.length)
            } else {
                integerPart = builder.toString()
                decimalPart = ""
            }
        } else {
            integerPart = builder.toString()
            decimalPart = ""
        }

        // The integer part is fixed before the decimal part. Trimming the decimal part counts from
        // the end of builder, which changes at its start do not affect, and its cursor clamp sees
        // the final length.
        val limitDecimalResult = limitIntegerPart(integerPart, builder, cursor)
        builder = limitDecimalResult.first
        cursor = limitDecimalResult.second
        val integerResult = limitDecimalPart(decimalPart, builder, cursor)

        val resultString = integerResult.first.toString()
        cursor = integerResult.second
        return Pair(resultString, cursor)
    }

    fun setMaxDecimalLength(maxDecimalLength: Int) {
        this.maxDecimalLength = maxDecimalLength
    }

    fun setMaxIntegerLength(maxIntegerLength: Int) {
        this.maxIntegerLength = maxIntegerLength
    }
}
