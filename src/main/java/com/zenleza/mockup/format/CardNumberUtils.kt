package com.zenleza.mockup.format

import android.text.TextUtils
import com.zenleza.mockup.core.utils.TextValidator

object CardNumberUtils {

    /**
     * Drops at most one trailing space, so "1234 " becomes "1234" but "1234  " keeps one space.
     */
    private fun trimTrailingSpace(sequence: CharSequence): CharSequence {
        var subSequence = sequence
        if (subSequence.isNotEmpty() && subSequence[subSequence.length - 1] == ' ') {
            subSequence = subSequence.subSequence(0, subSequence.length - 1)
        }
        return subSequence
    }

    /**
     * Counts the characters after the last space. The whole length counts when there is no space,
     * and 0 when the input is empty. For example, "1234 56789" gives 5.
     */
    private fun getLastGroupLength(sequence: CharSequence): Int {
        if (sequence.isEmpty()) {
            return 0
        }
        val len = sequence.length
        for (i in len - 1 downTo 0) {
            if (sequence[i] == ' ') {
                return len - i - 1
            }
        }
        return sequence.length
    }

    /**
     * Character.getNumericValue returns a negative value for characters with no integer value, so
     * any such character makes the whole result null.
     */
    private fun toDigitArray(sequence: CharSequence): IntArray? {
        val result = IntArray(sequence.length)
        for (i in 0 until sequence.length) {
            val value = Character.getNumericValue(sequence[i])
            if (value < 0) {
                return null
            }
            result[i] = value
        }
        return result
    }

    /**
     * Null, empty or fewer than 16 characters gives "". Otherwise the first 4 and last 4
     * characters are kept around eight 'x', so "1234567812345678" becomes "1234xxxxxxxx5678".
     * Digits beyond eight in the middle are not represented.
     */
    fun maskCardNumber(cardNumber: String?): String {
        return if (TextValidator.instance.isEmpty(cardNumber) || cardNumber!!.length < 16) {
            ""
        } else {
            "${cardNumber.substring(0, 4)}xxxxxxxx${cardNumber.substring(cardNumber.length - 4, cardNumber.length)}"
        }
    }

    /**
     * Formats card number, adding white spaces after every 4th character of the last group
     *
     * @param cardNumber card number.
     * @return formatted card number.
     */
    fun formatCardNumber(cardNumber: CharSequence): CharSequence {
        if (TextUtils.isEmpty(cardNumber)) return ""

        var cardNumber = cardNumber
        val maxLengthWithDigits = 18
        val maxLength = 19
        if (cardNumber.length > maxLength) {
            // Keeps the first 20 characters.
            cardNumber = cardNumber.subSequence(0, maxLength + 1)
        }

        val lastGroupLength = getLastGroupLength(cardNumber)
        // A last group of four or fewer needs no splitting.
        if (lastGroupLength <= 4) {
            return trimTrailingSpace(cardNumber)
        }

        val formatted = StringBuilder()
        val cardNumberLength = cardNumber.length

        // Append the first parts of the number - currently without formatting.
        formatted.append(cardNumber.subSequence(0, cardNumberLength - lastGroupLength))

        // Append the last group, which should be formatted by 4 digits.
        var digitIndex = 0
        for (i in cardNumberLength - lastGroupLength until cardNumberLength) {
            // Indices past 18 are never appended.
            if (i > maxLengthWithDigits) {
                return formatted.toString()
            }

            formatted.append(cardNumber[i])

            digitIndex++
            if (digitIndex % 4 == 0) {
                formatted.append(" ")
            }
        }

        return trimTrailingSpace(formatted.toString())
    }

    /**
     * Returns `true` when a card number is verified with the "Luhn Algorithm". The
     * algorithm uses the following workflow:
     *
     *
     * 1) From the rightmost digit, which is the check digit, moving left, double the value of
     * every second digit.
     *
     *
     * 2) If the result of this doubling operation is greater than 9, then add the digits of the result
     * (i.e. 10 -&gt; 1 + 0 = 1, 14 -&gt; 1 + 4 = 5).
     *
     *
     * 3) Sum the total.
     *
     *
     * 4) If the total modulo 10 is equal to 0 then the number is valid.
     */
    fun isValidLuhn(cardNumber: CharSequence?): Boolean {
        if (cardNumber == null) return false

        // Any character without a numeric value makes the number invalid rather than being
        // skipped.
        val digits = toDigitArray(cardNumber) ?: return false
        if (digits.isEmpty()) return false
        val len = digits.size
        // The check digit is added undoubled, and the loop doubles every odd step to its left. For
        // example, "79927398713" sums to 70 and is valid.
        var sum = digits[len - 1]
        var counter = 0
        for (i in len - 2 downTo 0) {
            counter++
            val value = when (counter % 2) {
                0 -> digits[i]
                else -> {
                    // inversed because we process the number from the end
                    val localValue = digits[i] * 2
                    // For the doubled values 10..18, subtracting 9 equals the sum of their digits.
                    if (localValue > 9) localValue - 9 else localValue
                }
            }
            sum += value
        }

        return sum % 10 == 0
    }

    fun maskWithAsterisks(mask: String?): String {
        // Null gives "". Empty input, or input without '*', is returned unchanged.
        if (mask.isNullOrEmpty() || mask?.contains("*") == false) return mask ?: ""

        // The non-null assertion holds because null was handled above.
        val firstAsteriskIndex = mask?.indexOf("*")!!
        val firstPart = mask.substring(0, firstAsteriskIndex)
        // "1234***5678" becomes "1234 **** 5678". With nothing after the last '*', the mask is
        // returned as given.
        val maskedMask = "$firstPart **** "
        val maskedMaskSuffix = mask.substring(mask.lastIndexOf("*") + 1)
        return if (maskedMaskSuffix.isNotEmpty()) {
            maskedMask + maskedMaskSuffix
        } else {
            mask
        }
    }

    fun removeWhitespace(cardNumber: String?): String? {
        // Removes every whitespace run; null input stays null.
        return cardNumber?.replace("""\s+""".toRegex(), "")
    }
}
