package com.zenleza.mockup.format

import android.text.Editable

/**
 * Card number field watcher: keeps at most maxDigits digits, drops every other character and
 * groups the digits by four, so "4111111111111111" shows as "4111 1111 1111 1111".
 */
class ListenerAdapter(private val maxDigits: Int = 16) : NoOpTextWatcher() {

    private var updating = false

    override fun afterTextChanged(editable: Editable) {
        // The replace below calls back into this watcher, and the flag ends that nested pass.
        if (updating) return
        val formatted = editable.toString().filter { it.isDigit() }.take(maxDigits).chunked(4).joinToString(" ")
        if (formatted != editable.toString()) {
            updating = true
            editable.replace(0, editable.length, formatted)
            updating = false
        }
    }
}
