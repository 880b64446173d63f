/*
 * Reduces a typed amount to its digits plus one '.', and moves the cursor to match. Scanning from
 * the right keeps the last '.' and drops any earlier ones.
 */
package com.zenleza.mockup.widget.currency

class AmountParser {

    private val digitChars = "01234567890"

    fun parseAmount(input: String, cursorPosition: Int): Pair<String, Int> {
        if (input.isEmpty()) return Pair("", 0)

        val builder = StringBuilder()
        var cursorPosLeft = input.length - cursorPosition
        var wasDecimal = false
        for ((i, c) in input.reversed().withIndex()) {
            if (c.toString() == "." && !wasDecimal) {
                builder.append(c)
                wasDecimal = true
                continue
            }
            if (!digitChars.contains(c.toString())) {
                // Only characters dropped left of the cursor move it; e.g. "1,234" with cursor 5
                // gives "1234" and cursor 4.
                if (i >= cursorPosLeft) {
                    cursorPosLeft += 1
                }
                continue
            }
            builder.append(c)

        }
        return builder.reverse().toString() to (input.length - cursorPosLeft)
    }
}
