/*
 * Checks a candidate password against four rules and turns the failures into one hint for the
 * user. getFailedReasons yields Reason values in a fixed order, and buildHelpMessage takes that
 * list with an Android Context to look up the matching strings, so the usual order is to check
 * first and then build the message. Both live in the companion object and share nothing but the
 * precompiled regexes.
 */
package com.zenleza.mockup.changepassword.model

import android.content.Context
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.resources.StringResources

class PasswordChecker {

    companion object PasswordCheckHelper {

        /**
         * Returns an empty list when every rule passes, while null or empty input skips the checks
         * and reports all four reasons. Reasons are added in the order MIN_LENGTH, NUMBER,
         * DIFFERENT_CASE, SPECIAL_SYMBOLS, which also fixes the order of the help text.
         */
        fun getFailedReasons(password: String?): List<PasswordChecker.Reason> {
            if (password == null || password.isEmpty()) {
                return listOf(Reason.MIN_LENGTH, Reason.NUMBER, Reason.DIFFERENT_CASE, Reason.SPECIAL_SYMBOLS)
            }

            val result = mutableListOf<Reason>()

            if (password.length < 8) {
                result.add(Reason.MIN_LENGTH)
            }

            val digitsLength = TextValidator.keepDigits(password).length

            if (digitsLength == 0) {
                result.add(Reason.NUMBER)
            }

            // Stripping every character outside a-z leaves only the lowercase letters, so a zero
            // length means there are none; the next line does the same for A-Z. For "abc12345!"
            // the uppercase count is 0, so DIFFERENT_CASE is reported. Letters outside ASCII count
            // as neither case.
            val nonLowercaseLength = PASS_NON_LOWERCASE_REGEX.replace(password, "").length
            val nonUppercaseLength = PASS_NON_UPPERCASE_REGEX.replace(password, "").length

            if (nonLowercaseLength == 0 || nonUppercaseLength == 0) {
                result.add(Reason.DIFFERENT_CASE)
            }

            // One match anywhere is enough, and the class lists ASCII punctuation characters.
            if (!password.contains(PASS_SPECIAL_SYMBOLS_REGEX)) {
                result.add(Reason.SPECIAL_SYMBOLS)
            }

            return result
        }

        /**
         * Returns null for an empty list, otherwise the base text, a space and one phrase per
         * reason joined by ", ". For example, [MIN_LENGTH, NUMBER] gives base + " " + length + ",
         * " + numbers.
         */
        fun buildHelpMessage(context: Context, reasons: List<PasswordChecker.Reason>): String? {
            if (reasons.isEmpty()) {
                return null
            }

            val builder = StringBuilder()
            builder.append(context.getString(StringResources.content_password_checker_help_base))
            builder.append(" ")

            // Set after the first phrase is written, so the separator goes before every phrase
            // except the first.
            var anyError = false
            reasons.forEach {

                if (anyError)
                    builder.append(", ")

                when (it) {
                    Reason.MIN_LENGTH -> builder.append(context.getString(StringResources.content_password_checker_help_length))
                    Reason.NUMBER -> builder.append(context.getString(StringResources.content_password_checker_help_numbers))
                    Reason.DIFFERENT_CASE -> builder.append(context.getString(StringResources.content_password_checker_help_letters))
                    Reason.SPECIAL_SYMBOLS -> builder.append(context.getString(StringResources.content_password_checker_help_special_symbols))
                }

                anyError = true
            }

            return builder.toString()
        }

        private val PASS_NON_LOWERCASE_REGEX = "[^a-z]".toRegex()
        private val PASS_NON_UPPERCASE_REGEX = "[^A-Z]".toRegex()
        private val PASS_SPECIAL_SYMBOLS_REGEX = "[!\\\\\"#\$%&'()*+,\\-./:;<=>?@\\[\\]^_`{|}~]".toRegex()
    }

    enum class Reason {
        MIN_LENGTH,
        NUMBER,
        DIFFERENT_CASE,
        SPECIAL_SYMBOLS
    }
}
