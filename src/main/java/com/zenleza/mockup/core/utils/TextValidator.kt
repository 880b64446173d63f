/*
 * Checks and cleans user text against fixed character sets, using precompiled regex Patterns
 * shared by all calls. The validators answer whether text is Cyrillic-only, contains non-ASCII, or
 * is ASCII without apostrophes. The cleaners strip text to digits or to an allowed Latin set, and
 * parseIntOrNull turns bad input into null.
 */
package com.zenleza.mockup.core.utils

import java.util.regex.Pattern

object TextValidator {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: TextValidator get() = this


    // Supports russian letters, digits and many special symbols
    // ** EXCLUDES APOSTROPHE **
    private val RUSSIAN_TEXT_PATTERN = "^[а-яёА-ЯЁ0-9(){}\\[\\]?!\\.,;:/&+\\-№\" \\s]+$".toPattern()

    private val NON_ASCII_PATTERN = "[^\\x00-\\x7F]".toPattern()

    private val ASCII_PATTERN = "[\\x00-\\x7F]+".toPattern()

    private val ALLOWED_CHARS_PATTERN = "^[a-zA-Z0-9\\(\\)\\{\\}\\[\\]\\s_\\?!\\.,;:'`&\"\\\\/\\+-]*$".toPattern()

    private val JSON_INCOMPATIBLE_PATTERN = "[<>]".toPattern()

    /**
     * Null or empty counts as having no forbidden chars. "Привет!" gives false, while "Hello"
     * gives true because Latin letters are outside the set.
     */
    fun hasForbiddenChars(text: String?) = !text.isNullOrEmpty() && !RUSSIAN_TEXT_PATTERN.matcher(text).matches()

    fun isEmpty(text: String?) = text.isNullOrEmpty()

    fun containsNonAscii(text: String?): Boolean {
        if (text.isNullOrEmpty())
            return false
        for (char in text) {
            if (NON_ASCII_PATTERN.matcher(char.toString()).matches())
                return true
        }
        return false
    }

    /**
     * The + quantifier makes an empty sequence fail, so "" returns false.
     */
    fun isAsciiWithoutQuote(sequence: CharSequence): Boolean {
        return ASCII_PATTERN.matcher(sequence).matches() && !sequence.toString().contains("'")
    }

    /**
     * Null becomes "", and "+7 (999) 12" becomes "799912".
     */
    fun keepDigits(string: String?): String = string?.replace("\\D+".toRegex(), "") ?: ""

    // Leaves char sequence only with needed symbols
    fun filterAllowedChars(charSequence: CharSequence): CharSequence {
        // Each char is tested on its own, so "Ab-ц" keeps "Ab-".
        val str = StringBuilder()
        for (i in charSequence.indices) {
            val letter = charSequence.subSequence(i, i + 1).toString()
            if (ALLOWED_CHARS_PATTERN.matcher(letter).matches()) {
                str.append(letter)
            }
        }

        return str.toString()
    }

    /**
     * Null, empty, non-numeric, space-padded or out-of-Int-range text all give null, for example
     * "3000000000" or " 5".
     */
    fun parseIntOrNull(numberValueString: String?): Int? =
            if (numberValueString != null && !isEmpty(numberValueString)) try {
                numberValueString.toInt()
            } catch (ex: Exception) {
                null
            }
            else null

}
