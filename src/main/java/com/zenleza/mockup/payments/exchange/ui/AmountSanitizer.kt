/*
 * Reduces displayed amount text to digits and a single decimal point, the form the parser and
 * input handlers work on, and moves the caret to the matching spot in the reduced text.
 */
package com.zenleza.mockup.payments.exchange.ui

class AmountSanitizer {

    private val allowedChars = "01234567890"

    // Keeps only digits and the last '.', and recomputes the cursor position for the stripped text.
    fun sanitize(text: String, selection: Int): Pair<String, Int> {

        if (text.isEmpty()) {
            return Pair("", 0)
        }

        val builder = StringBuilder()
        var dotFound = false
        var charCount = 0

        val reversed = text.reversed()
        // Starts as the count of characters after the caret, and each dropped character left of
        // the caret adds one, so "$1,234" with selection 4 gives "1234" with cursor 6 - 4 = 2.
        var selectionShift = text.length - selection

        reversed.forEach { char ->
            if (char.toString() == "." && !dotFound) {
                builder.append(char.toString())
                dotFound = true
            } else if (allowedChars.contains(char.toString())) {
                builder.append(char.toString())
            } else if (charCount >= selectionShift) {
                selectionShift++
            }

            charCount++
        }

        val cursor = text.length - selectionShift
        val value = builder.reverse().toString()
        return Pair(value, cursor)
    }
}
