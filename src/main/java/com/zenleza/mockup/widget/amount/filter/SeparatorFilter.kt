/*
 * Accepts or rejects a single edit to an amount field. filter takes the inserted text out of s,
 * and filterInput returns either the new text and cursor or the previous ones when the edit breaks
 * a rule. A separator is refused when one already exists, when nothing precedes it, or when more
 * than maxDecimalLength characters would follow it. A digit is checked against the decimal or
 * integer limit depending on which side of the separator it lands, with extra rules for leading
 * zeros. Any other inserted text is refused.
 */
package com.zenleza.mockup.widget.amount.filter

/**
 * Filter the dot character. No more than 1 dot is possible in a single amount values.
 * Also, limit the decimal after separator character and length before separator character
 */
class SeparatorFilter(private val separator: Char,
                      private var maxIntegerLength: Int,
                      private var maxDecimalLength: Int) {

    private fun filterInput(inserted: String,
                            beforeText: String, beforeCursor: Int,
                            afterText: String, afterCursor: Int): Pair<String, Int> {
        if (isSeparator(inserted)) {
            return if (beforeText.contains(separator)) {
                Pair(beforeText, beforeCursor)
            } else {
                // Counts the characters before the first separator of the new text. Zero means the
                // separator was typed at the start, which is refused.
                var lengthBeforeDot = 0
                for (i in 0 until afterText.length) {
                    val temp = afterText.substring(i, i + 1)
                    if (!isSeparator(temp)) {
                        lengthBeforeDot++
                    } else {
                        break
                    }
                }

                if (lengthBeforeDot == 0) {
                    Pair(beforeText, beforeCursor)
                } else {
                    var lengthBeforeDot = 0
                    // Scans the reversed text to count the characters after the last separator.
                    // That count is checked against maxDecimalLength.
                    val reverseString = afterText.reversed()
                    for (i in 0 until (reverseString.length)) {
                        val temp = reverseString.substring(i, i + 1)
                        if (!isSeparator(temp)) {
                            lengthBeforeDot++
                        } else {
                            break;
                        }
                    }

                    // With a limit of 2, typing the separator after the first digit of "1234"
                    // gives "1.234", which leaves 3 decimals and is refused.
                    if (lengthBeforeDot > maxDecimalLength) {
                        Pair(beforeText, beforeCursor)
                    } else {
                        Pair(afterText, afterCursor)
                    }
                }
            }
        }

        if (isDigit(inserted)) {
            return if (afterText.contains(separator)) {
                // Dot already added
                val dotIndex = afterText.indexOf(separator)
                // The digit went after the separator. The count of characters after the last
                // separator must stay within maxDecimalLength.
                if (afterCursor > dotIndex) {
                    val reverseString = afterText.reversed()
                    var lengthBeforeDot = 0
                    for (i in 0 until (reverseString.length)) {
                        val temp = reverseString.substring(i, i + 1)
                        if (!isSeparator(temp)) {
                            lengthBeforeDot++
                        } else {
                            break;
                        }
                    }

                    if (lengthBeforeDot > maxDecimalLength) {
                        Pair(beforeText, beforeCursor)
                    } else {
                        Pair(afterText, afterCursor)
                    }

                } else {
                    // The digit went before the separator. Only digits up to the separator are
                    // counted, against maxIntegerLength.
                    var numberLength = 0
                    for (i in 0 until afterText.length) {
                        val temp = afterText.substring(i, i + 1)

                        if (isSeparator(temp)) {
                            break;
                        }

                        if (isDigit(temp)) {
                            numberLength++
                        }
                    }


                    if (numberLength > maxIntegerLength) {
                        Pair(beforeText, beforeCursor)
                    } else {
                        // Inside the integer part, a "0" is refused when the new text would start
                        // with 0, as in "05.2". Any other digit typed into a text starting with 0
                        // replaces that first 0, so "0.5" plus "7" gives "7.5", with the cursor at
                        // 1 when it was at 0 or 1.
                        if (inserted == "0") {
                            if (afterText.startsWith("0")) {
                                Pair(beforeText, beforeCursor)
                            } else {
                                Pair(afterText, afterCursor)
                            }
                        } else {
                            if (beforeText.startsWith("0")) {
                                var newCursorIndex = beforeCursor
                                if (newCursorIndex == 0 || newCursorIndex == 1) {
                                    newCursorIndex = 1
                                }

                                Pair(beforeText.replaceFirst("0", inserted), newCursorIndex)
                            } else {
                                Pair(afterText, afterCursor)
                            }
                        }
                    }
                }

            } else {
                // With no separator, every digit-like character in the new text counts toward
                // maxIntegerLength.
                var lengthBeforeDot = 0
                for (i in 0 until afterText.length) {
                    val temp = afterText.substring(i, i + 1)
                    if (isDigit(temp)) {
                        lengthBeforeDot++
                    }
                }

                // With a limit of 3, "123" plus a digit gives 4 digits and is refused.
                if (lengthBeforeDot > maxIntegerLength) {
                    Pair(beforeText, beforeCursor)
                } else {
                    // A "0" is refused when the field is already "0", or when the previous text
                    // was not empty and the new text starts with 0. Into an empty field it is
                    // accepted. Any other digit typed into "0" replaces it, so "0" plus "5" gives
                    // "5" with the cursor at 1.
                    if (inserted == "0") {
                        if (beforeText == "0") {
                            Pair(beforeText, beforeCursor)
                        } else if (beforeText.length > 0 && afterText.startsWith("0")) {
                            Pair(beforeText, beforeCursor)
                        } else {
                            Pair(afterText, afterCursor)
                        }
                    } else {
                        if (beforeText == "0") {
                            Pair(inserted, 1)
                        } else {
                            Pair(afterText, afterCursor)
                        }
                    }
                }
            }
        }

        // Inserted text that is neither a separator nor digit-like keeps the previous text and
        // cursor.
        return Pair(beforeText, beforeCursor);
    }

    private fun isSeparator(sequence: CharSequence) = separator.toString() == sequence

    /**
     * Besides '0' to '9', a space also counts, and so does the empty string, since every string
     * contains it. An edit that inserts nothing therefore takes the digit path.
     */
    private fun isDigit(sequence: CharSequence) = "1234567890 ".contains(sequence)

    /**
     * The inserted text is the end characters of s starting at start, so end is used as a count
     * here. realText and currentSelectionStart are the text and cursor after the edit.
     */
    fun filter(realText: String, currentSelectionStart: Int,
               beforeText: String, beforeSelectionStart: Int,
               s: CharSequence, start: Int, end: Int): Pair<String, Int> {
        return filterInput(s.subSequence(start, start + end).toString(),
                beforeText, beforeSelectionStart,
                realText, currentSelectionStart)
    }

    /**
     * New limits apply from the next filter call.
     */
    fun setMaxIntegerLength(maxIntegerLength: Int) {
        this.maxIntegerLength = maxIntegerLength
    }

    fun setMaxDecimalLength(maxDecimalLength: Int) {
        this.maxDecimalLength = maxDecimalLength
    }
}
