/*
 * Validates one text change in an amount field, given the text and cursor before the change, the
 * resulting text and cursor, and the inserted substring. correct extracts the inserted substring
 * from the change event and passes it to correctSeparatorInput, which mostly either accepts the
 * resulting text and cursor or returns the previous ones unchanged; the one rewrite replaces a
 * leading zero with a typed digit. The inserted text is sorted into separator, digit string or
 * anything else, and each kind has its own limits on integer length, decimal length and zeros.
 */
package com.zenleza.mockup.payments.exchange.ui.amountinput

import android.util.Log
import com.zenleza.mockup.widget.amount.filter.SeparatorFilter as InputController

internal class SeparatorInputCorrector(private val separator: Char) {
    private val tag = InputController::class.java.simpleName

    private fun correctSeparatorInput(
        insert: String, beforeText: String, beforeSelection: Int,
        currentText: String, currentSelection: Int
    ): Pair<String, Int> {
        var newText = beforeText
        var newSelection = beforeSelection

        when {
            // A separator is refused when the text already had one, when nothing comes before it
            // in the new text, or when more than two characters follow it.
            isSeparator(insert) -> when {
                beforeText.contains(separator) ->
                    return Pair(newText, newSelection) // 删除分隔符
                (0 until currentText.length).takeWhile { !isSeparator(currentText.substring(it, it + 1)) }.isEmpty() ->
                    return Pair(beforeText, beforeSelection) // 分隔符前没有内容时不插入
                getSuffixSeparatorCount(currentText) > 2 ->
                    return Pair(beforeText, beforeSelection) // 小数部分大于2位不插入分隔符
                else -> {
                    newText = currentText
                    newSelection = currentSelection
                }
            }

            // Digit inserts are checked by where the result has a separator and where the cursor
            // ends up.
            isDigitString(insert) -> // 输入正常内容
                return when {
                    // With no separator, more than 10 integer digits are refused; typing a nonzero
                    // digit into "0" replaces it, so "0" plus "5" becomes "5" with the cursor at
                    // 1.
                    !currentText.contains(separator) -> when {
                        getPrefixSeparatorCount(currentText) > 10 ->
                            return Pair(beforeText, beforeSelection) // 大数字时不插入
                        insert == "0" -> when {
                            beforeText == "0" -> return Pair(
                                beforeText,
                                beforeSelection
                            )// 去掉前导0
                            // E.g. typing "0" in front of "5" would give "05", so the previous
                            // text is kept.
                            beforeText.isNotEmpty() && currentText.startsWith("0") -> return Pair(
                                beforeText,
                                beforeSelection
                            ) //  末尾插入多余0
                            else -> Pair(currentText, currentSelection)
                        }
                        beforeText == "0" -> Pair(insert, insert.length)
                        else -> Pair(currentText, currentSelection)
                    }
                    // A cursor at or before the separator means the edit landed in the integer
                    // part.
                    currentSelection <= currentText.indexOf(separator) -> when {
                        getPrefixSeparatorCount(currentText) > 10 ->
                            return Pair(beforeText, beforeSelection)
                        insert == "0" -> when {
                            currentText.startsWith("0") -> return Pair(beforeText, beforeSelection)//再次插入0
                            else -> return Pair(currentText, currentSelection)
                        }
                        // E.g. "0.5" with the cursor after the 0, typing "3" gives "03.5"; instead
                        // the 0 is replaced, giving "3.5" with the cursor at 1.
                        beforeText.startsWith("0") -> { // 去掉前导0
                            val selection = if (!(beforeSelection == 0 || beforeSelection == 1))
                                beforeSelection
                            else
                                1
                            return Pair(
                                beforeText.replaceFirst("0", insert),
                                selection
                            ) // 补全0
                        }
                        else -> return Pair(currentText, currentSelection)
                    }
                    // Here the edit landed after the separator, so more than two decimal
                    // characters are refused.
                    getSuffixSeparatorCount(currentText) > 2 -> return Pair(
                        beforeText,
                        beforeSelection
                    ) // 小数部分大于2位不插入
                    else -> Pair(currentText, currentSelection)
                }

            else ->
                return Pair(newText, newSelection) //过滤异常内容
        }

        return Pair(newText, newSelection)
    }

    // 分隔符之前的数字个数
    private fun getPrefixSeparatorCount(text: String): Int {
        // Counts digits, and spaces, which isDigitString also accepts, before the first separator,
        // or in the whole text if there is none.
        var count = 0
        for (i in 0..text.length - 1) {
            val char = text.substring(i, i + 1)
            if (isSeparator(char))
                break
            if (isDigitString(char))
                count++
        }
        return count
    }

    // 分隔符之后的字符个数
    private fun getSuffixSeparatorCount(text: String): Int {
        // Counts every character after the last separator; with no separator it is the whole
        // length.
        var count = 0
        val reversedText = text.reversed().toString()
        for (i in 0 until reversedText.length) {
            if (isSeparator(reversedText.substring(i, i + 1)))
                break
            count++
        }
        return count
    }

    /**
     * Only a one-character sequence equal to the separator matches.
     */
    private fun isSeparator(sequence: CharSequence) = separator.toString() == sequence

    private fun isDigitString(sequence: CharSequence): Boolean {
        // A space counts as a digit here. An empty insert (a pure deletion) also passes, since
        // it has no characters to reject.
        val digitStr = "1234567890 "
        return sequence.all { digitStr.contains(it) }
    }

    fun correct(
        realText: String,
        realSelection: Int,
        beforeText: String,
        beforeSelection: Int,
        s: CharSequence,
        start: Int,
        count: Int
    ): Pair<String, Int> {
        // start and count mark the changed range in s; e.g. typing "7" at index 2 gives start 2,
        // count 1 and insertStr "7".
        val insertStr: String = s.subSequence(start, start + count).toString()

        Log.d(tag, "realText = $realText, realSelection = $realSelection")
        val (correctText, correctSelection) = correctSeparatorInput(
            insertStr, beforeText, beforeSelection,
            realText, realSelection
        )
        Log.d(tag, "correctText = $correctText, correctSelection = $correctSelection")

        return Pair(correctText, correctSelection)
    }
}
