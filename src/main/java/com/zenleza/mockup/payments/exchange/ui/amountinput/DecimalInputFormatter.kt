/*
 * Normalizes an edited amount string and its cursor position: it keeps digits and only the
 * rightmost separator, strips leading zeros, puts "0" before an empty integer part, and caps the
 * integer and decimal digit counts. format runs reduceToSingleSeparator first, splits the result
 * at the separator, then passes one StringBuilder and selection through trimIntegerPart and then
 * trimDecimals, each shifting the selection to follow its own edits. On Samsung-branded devices,
 * an edit that turns one separator into two falls back to the previous text and selection.
 */
package com.zenleza.mockup.payments.exchange.ui.amountinput

internal class DecimalInputFormatter(
    private val maxIntegerDigits: Int = 10,
    private val maxDecimalDigits: Int = 2,
    private val separator: Char,
    private val deviceBrand: String? = null
) {

    /**
     * The brand is compared case-insensitively, and a null brand gives false.
     */
    private val isSamsung: Boolean = "samsung".equals(deviceBrand, true)

    //去掉所有分隔符部分，只剩最右边一个
    private fun reduceToSingleSeparator(
        text: String,
        selection: Int
    ): Triple<StringBuilder, Int, Boolean> {
        val builder: StringBuilder = StringBuilder()
        var separatorAppear = false // 只保留最右边的分隔符
        var deviatedSelection = selection

        // Scanning right to left makes the first separator seen the rightmost one; e.g. "1.2.3"
        // becomes "12.3".
        for (i in text.length - 1 downTo 0) {
            val char = text[i]
            val toDeleteChar = when {
                isSeparator(char) -> if (separatorAppear) { // 删除多余分隔符
                    true
                } else {
                    builder.insert(0, char) // 保留最右边的分隔符
                    separatorAppear = true
                    false
                }
                !isDigit(char) -> true // 去掉非数字字符
                else -> {
                    builder.insert(0, char) // 保留数字
                    false
                }
            }

            if (toDeleteChar) { // 删除非正常字符时调整
                // Each dropped character left of the cursor moves it back one place; e.g. "a12"
                // with selection 3 yields "12" and selection 2.
                if (selection > i) {
                    deviatedSelection--
                }
            }
        }

        return Triple(builder, deviatedSelection, separatorAppear)
    }

    //小数部分最大位数
    private fun trimDecimals(
        decimalPartText: String,
        builder: StringBuilder,
        selection: Int
    ): Pair<StringBuilder, Int> {
        var selection = selection

        if (decimalPartText.isEmpty())
            return Pair(builder, selection)

        if (decimalPartText.length > maxDecimalDigits) { //小数部分不超过最大位数
            // The decimals sit at the end of builder, so this keeps only the first
            // maxDecimalDigits of them; e.g. "1.234" deletes from index 4, leaving "1.23".
            val deletingStart = builder.length - decimalPartText.length + maxDecimalDigits
            builder.delete(deletingStart, builder.length)

            // The cursor is clamped so it never points past the shortened text.
            if (selection > builder.length) {
                selection = builder.length
            }
        }

        return Pair(builder, selection)
    }

    private fun trimIntegerPart(
        integerPartText: String,
        builder: StringBuilder,
        selection: Int
    ): Pair<StringBuilder, Int> {
        val integerPart = StringBuilder(integerPartText)
        var selection = selection

        // Input such as ".5" becomes "0.5"; the cursor moves right with the text unless it was at
        // the start.
        if (integerPartText.isEmpty()) { // 前导为空时
            builder.insert(0, "0")
            if (selection > 0) {
                selection++
            }
            return Pair(builder, selection)
        }

        // The integer part is a prefix of builder, so deleting index 0 from both keeps them
        // aligned; e.g. "007.5" becomes "7.5".
        while (integerPart.startsWith('0')) { // 去掉前导0，整数只剩0时保留
            integerPart.deleteCharAt(0)
            builder.deleteCharAt(0)

            if (selection > 0) {
                selection--
            }
        }

        if (integerPart.isEmpty()) { // 前导为空时
            builder.insert(0, "0")
            if (selection > 0) {
                selection++
            }
            return Pair(builder, selection)
        }

        // Extra integer digits are cut from the end of the integer part, and the cursor then moves
        // to the end of the whole text.
        if (integerPart.length > maxIntegerDigits) {
            builder.delete(maxIntegerDigits, integerPart.length)
            integerPart.delete(maxIntegerDigits, integerPart.length)

            selection = builder.length
        }

        return Pair(builder, selection)
    }

    //是否是分隔符
    private fun isSeparator(char: Char) = char == separator

    private fun isDigit(char: Char) = (char in '0'..'9')

    fun format(
        beforeText: String, beforeSelection: Int,
        currentText: String, currentSelection: Int
    ): Pair<String, Int> {
        // split integer and decimal part then count their length

        val (builder, selection, hadSeparator) =
            if (isSamsung)
                // If the previous text had one separator and the new text has two, the new edit is
                // dropped and the previous text and selection are normalized instead.
                if (beforeText.count { it == separator } == 1) {
                    if (currentText.count { it == separator } == 2)
                        reduceToSingleSeparator(beforeText, beforeSelection) //小数点变成了两个，保留beforeText
                    else
                        reduceToSingleSeparator(currentText, currentSelection) //保留currentText
                } else {
                    reduceToSingleSeparator(currentText, currentSelection) //保留currentText
                }
            else
                reduceToSingleSeparator(currentText, currentSelection)

        var integerPart: String
        var decimalPart: String = ""
        if (hadSeparator) {
            // The split excludes the separator itself, so neither part contains it.
            val separatorIndex = builder.indexOf(separator)
            if (separatorIndex != -1) {
                integerPart = builder.substring(0, separatorIndex)
                decimalPart = builder.substring(separatorIndex + 1, builder.length)
            } else {
                integerPart = builder.toString()
            }

        } else {
            integerPart = builder.toString()
        }

        // trimDecimals measures from the end of builder, so the integer edits made first do not
        // shift the decimal cut.
        val (newBuilder, newSelection) = trimIntegerPart(integerPart, builder, selection)
        val (newBuilder1, newSelection1) = trimDecimals(decimalPart, newBuilder, newSelection)

        val newText = newBuilder1.toString()
        return Pair(newText, newSelection1)
    }
}
