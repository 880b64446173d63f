/*
 * Decides the text and cursor after a deletion: a result with no "." and more than 10 characters
 * is refused, keeping the previous text and cursor, empty text resets the cursor to 0, and a
 * result starting with "." gets a leading "0".
 */
package com.zenleza.mockup.payments.exchange.ui.amountinput

import android.util.Log
import com.zenleza.mockup.widget.amount.filter.DotInputController as DeleteController

class DeleteInputHandler {

    private val tag = DeleteController::class.java.simpleName

    fun filterDotInput(
        s: CharSequence, beforeText: String, beforeSelection: Int,
        currentText: String, currentSelection: Int
    ): Pair<String, Int> {
        var newText = beforeText
        var newSelection = beforeSelection
        Log.d(tag, "currentText = $currentText, beforeText = $beforeText")
        when {
            !currentText.contains(".") && currentText.length > 10 ->
                return Pair(newText, newSelection) // 大数字时删除不填充小数点
            currentText.isEmpty() -> {
                newSelection = 0
                newText = ""
            }
            // E.g. deleting "1" from "1.5" leaves ".5", which becomes "0.5"; the cursor index is
            // kept as given.
            currentText.startsWith(".") -> { // 填充小数点
                newText = "0$currentText"
                newSelection = currentSelection
            }
            else -> {
                newText = currentText
                newSelection = currentSelection
            }
        }

        return Pair(newText, newSelection)
    }

}
