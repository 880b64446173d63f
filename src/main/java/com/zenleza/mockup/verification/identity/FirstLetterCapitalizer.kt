/*
 * Text watcher that rewrites the field with its first character upper-cased; onTextChanged records
 * where the caret ends, and afterTextChanged restores it after replacing the whole text.
 */
package com.zenleza.mockup.verification.identity

import android.text.Editable
import android.widget.EditText
import com.zenleza.mockup.format.NoOpTextWatcher

class FirstLetterCapitalizer(private val editText: EditText) : NoOpTextWatcher() {
    private var cursorPosition = 0

    override fun afterTextChanged(editable: Editable) {
        val str = editable.toString()
        if (str.isEmpty()) return
        val capitalized: String
        if (str.length == 1) {
            capitalized = str.toUpperCase()
        } else {
            capitalized = str.capitalize()
        }

        // Replacing only on a difference stops the watcher's own replace from retriggering it
        // endlessly.
        if (capitalized != editText.text.toString()) {
            val position = cursorPosition
            editable.replace(0, editable.length, capitalized)
            editText.setSelection(position)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        cursorPosition = start + count
    }
}
