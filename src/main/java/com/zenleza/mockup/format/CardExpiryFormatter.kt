package com.zenleza.mockup.format

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import com.zenleza.mockup.core.utils.TextValidator

class CardExpiryFormatter(private val editText: EditText) : TextWatcher {

    private val separator = "/"
    private var updating = false
    /**
     * The starting value differs from 2, so the first change is formatted.
     */
    private var lastChangeType = 5

    init {
        // force numeric input type to ensure correct input
        editText.inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * The classification from this call decides whether afterTextChanged reformats.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        lastChangeType = DigitCounter.instance.classifyChange(start, before, count)
    }

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // launch additional formatting only when no formatting is called from outside and
        // the last change is not of type 2
        if (!updating && lastChangeType != 2) {
            val digitsBeforeCursor = DigitCounter.instance.countDigitsBeforeCursor(editable)

            val formattedDate = formatExpiry(TextValidator.instance.keepDigits(editable.toString()))
            var newCursorPosition = DigitCounter
                    .instance.findIndexOfDigitCount(formattedDate.toString(), digitsBeforeCursor)

            // hack to skip over an invisible separator whenever a user disregards it intentionally
            if (newCursorPosition == 2 && formattedDate.toString().endsWith(separator)) {
                // With "12" becoming "12/", the cursor moves from 2 to 3.
                newCursorPosition++
            }

            // setText re-enters this watcher, and the flag stops that pass from formatting again.
            updating = true
            editText.setText(formattedDate)
            // The cursor is placed by digit count, so inserted separators do not shift it past
            // typed digits.
            editText.setSelection(newCursorPosition)
            updating = false
        }
    }

    /**
     * Keeps at most 4 digits and inserts "/" after the second. For example, "12345" becomes
     * "12/34", "12" becomes "12/" and "1" stays "1".
     */
    private fun formatExpiry(month: String): StringBuilder {
        val monthBuilder = StringBuilder(month)

        // trim to 4 characters
        if (monthBuilder.length > 4) {
            monthBuilder.replace(0, monthBuilder.length, monthBuilder.substring(0, 4))
        }

        // add separator after the first 2 characters of string
        if (monthBuilder.length >= 2) {
            monthBuilder.insert(2, separator)
        }

        return monthBuilder
    }
}
