package com.zenleza.mockup.format

import android.text.Editable
import android.text.Selection

/**
 * Counts digit characters in the input.
 */
object DigitCounter {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: DigitCounter get() = this


    private val DIGITS = "0123456789"

    /**
     * Finds position of the digit count in the specified string.
     *
     * @param newContent  The characters to search form
     * @param digitCount The digit count to search for
     * @return The index of the digit count
     */
    fun findIndexOfDigitCount(newContent: String, digitCount: Int): Int {
        // Returns the index just past the digitCount-th digit: "1-23" with 2 gives 3. A count of 0
        // gives 0, and a string with too few digits gives its length.
        val max = newContent.length - 1
        var pos = 0
        var count = 0
        while (pos <= max && count != digitCount) {
            if (DIGITS.contains(newContent[pos].toString())) {
                ++count
            }
            ++pos
        }
        return pos
    }

    /**
     * Counts the number of digits before current cursor position.
     *
     * @param editable The editable string to count on
     * @return The number of digits found
     */
    fun countDigitsBeforeCursor(editable: Editable): Int {
        var count = 0
        // Counts the digits before the selection start: "12-3|4" gives 3.
        val cursorPos = Selection.getSelectionStart(editable)
        /* Collects chars before the cursor into sub-string */
        val sub = editable.subSequence(0, cursorPos)
        val max = sub.length - 1
        var pos = 0
        /* Counts digits in the string */
        while (pos <= max) {
            if (DIGITS.contains(sub[pos].toString())) {
                ++count
            }
            ++pos
        }
        /* Done */
        return count
    }

    /**
     * Classifies the change of the digits count.
     *
     * @param start   Start index of the change
     * @param before Number of digits before the change
     * @param after  Number of digits after the change
     * @return The classification of the change
     */
    fun classifyChange(start: Int, before: Int, after: Int): Int {
        // 1 means one digit added, 2 one removed, 3 several added to none, 4 several removed to
        // none. 5 covers everything else, including one digit replaced by one.
        return if (before == 0 && after == 1) {
            1
        } else if (before == 1 && after == 0) {
            2
        } else if (before == 0 && after > 1) {
            3
        } else if (before > 1 && after == 0) {
            4
        } else {
            5
        }
    }
}
