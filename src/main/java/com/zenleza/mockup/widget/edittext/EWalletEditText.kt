package com.zenleza.mockup.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.util.AttributeSet
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.widget.BaseTextInputEditText

/**
 * Phone-type field that keeps at most nine digits and shows them as three digits, a dash, then the
 * rest. For example, "123456789" becomes "123-456789".
 */
class EWalletEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_PHONE
        addTextChangedListener(EWalletTextWatcher())
    }

    inner class EWalletTextWatcher : NoOpTextWatcher() {

        /**
         * Set while this watcher rewrites the text. The rewrite fires the watcher's own callbacks
         * again, and they must return early instead of formatting a second time.
         */
        private var isFormatting = false

        @SuppressLint("DefaultLocale")
        override fun afterTextChanged(editable: Editable) {
            if (isFormatting) {
                return
            }

            // Measured in digits, not characters, so the caret can be put back after dashes are
            // added or removed. Clamping to MAX_DIGITS keeps it within the digits kept below;
            // otherwise findCursorIndex would never reach the count and would return 0.
            var caret = countDigitsBeforeCursor(editable)

            //avoid more characters than MAX_DIGITS
            if (caret > MAX_DIGITS)
                caret = MAX_DIGITS

            //remove all characters except digits without converting them to an int
            val s = editable.toString()
            val builderCleaning = StringBuilder(editable.length)
            val charactersCount = s.length
            for (i in 0 until charactersCount) {
                val chararcter = s.substring(i, i + 1)
                if (DIGITS.contains(chararcter)) {
                    builderCleaning.append(chararcter)
                    if (builderCleaning.length == MAX_DIGITS) {
                        break
                    }
                }
            }

            // With exactly three digits the dash is still added, giving "123-".
            if (builderCleaning.length >= 3) {
                builderCleaning.insert(3, "-")
            }

            isFormatting = true
            editable.replace(0, editable.length, builderCleaning.toString())
            val builderString = builderCleaning.toString()
            val selectionIndex = findCursorIndex(builderString, caret)
            Selection.setSelection(editable, selectionIndex)
            isFormatting = false
        }

        @SuppressLint("DefaultLocale")
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            if (isFormatting)
                return

            // Replacements, where before and count are both non-zero, leave lastChange at its
            // previous value.
            when {
                before == 0 && count == 1 -> lastChange = INSERT_ONE
                before == 1 && count == 0 -> lastChange = DELETE_ONE
                before == 0 && count > 1 -> lastChange = INSERT_MANY
                before > 1 && count == 0 -> lastChange = DELETE_MANY
            }
        }

        /**
         * Stays -1 until the first edit. findCursorIndex reads it to decide whether the caret
         * skips a dash.
         */
        private var lastChange = -1

        private val INSERT_ONE = 1
        private val DELETE_ONE = 2
        private val INSERT_MANY = 3
        private val DELETE_MANY = 4

        /**
         * Counts the total number of characters actually typed that we currently have before the cursor.
         * This value is used to derive where to place the cursor when editing has stopped.
         */
        private fun countDigitsBeforeCursor(e: Editable): Int {
            val caretPos = Selection.getSelectionStart(e)
            /* grab count for cursor in EditText, caret might have changed at this point due to user's
             * delete/insert
             */
            var digitCount = 0 // metric we want to know
            if (caretPos == 0) {
                return 0
            }

            // Example: for "12-345" with the caret at 4, the walk covers "12-3" and returns 3.
            val s = e.toString()
            val charactersCount = s.length
            var currentPos = 0
            // A caret of -1 (no selection) never matches a position, so in that case every digit
            // in the text is counted.
            while (currentPos < charactersCount) {
                val currentCharacter = s.substring(currentPos, currentPos + 1)
                val isDigit = DIGITS.contains(currentCharacter)
                currentPos++
                if (isDigit) {
                    digitCount++
                }

                if (caretPos == currentPos) {
                    break
                }
            }

            return digitCount
        }

        //Counts forwards from the beginning of the string until we encounter the expectedDigitCount-th digit.
        private fun findCursorIndex(s: String, expectedDigitCount: Int): Int {
            // Returns the index just after the expectedDigitCount-th digit, or 0 if s holds fewer
            // digits. Example: "123-456" with 3 gives 4, past the dash. Right after a
            // single-character delete it gives 3, so one backspace leaves the caret before the
            // dash.
            var countDigits = 0
            var currentPos = 0
            var resultPos = 0
            //no digits before the cursor: place it at the start
            if (expectedDigitCount == 0)
                return 0

            val charactersCount = s.length
            while (currentPos < charactersCount) {
                val currentCharacter = s.substring(currentPos, currentPos + 1)
                val isDigit = DIGITS.contains(currentCharacter)
                currentPos++
                if (isDigit) {
                    countDigits++
                }

                if (countDigits == expectedDigitCount) {

                    if (lastChange == DELETE_ONE) {
                        return currentPos
                    }

                    /* if element next to cursor is "-", put cursor after that element */
                    if (currentPos != s.length) {
                        val currentCharacterIsDigit = s.substring(currentPos, currentPos + 1)
                        if (currentCharacterIsDigit == "-") {
                            currentPos++
                        }
                    }
                    resultPos = currentPos
                    break
                }// we got to proper position

            }// while

            return resultPos
        }
    }

    companion object {
        private const val MAX_DIGITS = 9
        private const val DIGITS = "0123456789"
    }
}
