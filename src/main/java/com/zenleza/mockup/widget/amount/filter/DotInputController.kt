package com.zenleza.mockup.widget.amount.filter

import android.util.Log

class DotInputController {
    private val tag = DotInputController::class.java.simpleName

    fun filter(s: CharSequence,
               beforeText: String, beforeSelectionStart: Int,
               currentText: String, currentSelectionStart: Int): Pair<String, Int> {
        Log.d(tag, "currentText = $currentText, beforeText = $beforeText")
        // Without a dot no more than 10 characters are accepted
        if (!currentText.contains(".") && currentText.length > 10) {
            return Pair(beforeText, beforeSelectionStart)
        }

        // Cleared text always gives an empty result with the cursor at 0.
        if (currentText.isEmpty()) {
            return Pair("", 0)
        }

        // A leading dot is padded with a zero, so ".5" becomes "0.5". The cursor is shifted past
        // the added zero unless it is at 0.
        return if (currentText.startsWith(".")) {
            Pair("0$currentText", if (currentSelectionStart > 0) currentSelectionStart + 1 else currentSelectionStart)
        } else {
            Pair(currentText, currentSelectionStart)
        }
    }
}
