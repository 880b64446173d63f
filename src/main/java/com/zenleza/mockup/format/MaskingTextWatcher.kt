/*
 * Filters an EditText as its text changes, keeping either the characters that match a regex or
 * those that don't, depending on keepMatches.
 */
package com.zenleza.mockup.format

import android.widget.EditText
import java.util.regex.Pattern

open class MaskingTextWatcher(private val editText: EditText?, regex: String?, private val keepMatches: Boolean = true) : NoOpTextWatcher() {

    private var updating: Boolean = false
    private var pattern: Pattern? = null

    val isUpdating: Boolean
        get() = updating

    init {
        // With no field or an empty regex no pattern exists, and onTextChanged returns at once.
        if (editText != null && !regex.isNullOrEmpty()) {
            pattern = Pattern.compile(regex)
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        val currPattern = pattern

        if (updating || editText == null || currPattern == null) return

        val builder = StringBuilder()
        // Each character is tested alone, so the pattern must fully match one character; with
        // "[0-9]" and keepMatches true, "a1b2" becomes "12".
        text.subSequence(0, text.length)
                .map { it }
                .filter { currPattern.matcher(it.toString()).matches() == keepMatches }
                .forEach { it -> builder.append(it) }

        if (builder.length != text.length) {
            // Replacing the text fires this watcher again; the flag makes that nested call return
            // without filtering.
            updating = true
            val editable = editText.text
            editable.replace(0, editable.length, builder)
            updating = false
        }
    }
}
