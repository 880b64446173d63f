/*
 * Reads an edit text's content as a String, never null, optionally trimmed.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.widget.BaseTextInputEditText

/**
 * Retrieves EditText content as plain text.
 */
fun BaseTextInputEditText.getTextValue(trim: Boolean = false): String {
    return readText(trim)
}

private fun BaseTextInputEditText.readText(trim: Boolean): String {
    // Null text gives ""; with trim set, "  ab " becomes "ab".
    return if (trim) {
        text?.toString()?.trim() ?: ""
    } else {
        text?.toString() ?: ""
    }
}
