/*
 * Checks a password against five independent rules and returns each outcome separately, leaving
 * any overall verdict to the caller.
 */
package com.zenleza.mockup.core.utils

class PasswordStrengthChecker {

    private val digitRegex = "\\d".toRegex()
    /**
     * Only ASCII letters count, so a password whose only capital is É fails the uppercase rule.
     */
    private val uppercaseRegex = "[A-Z]".toRegex()
    private val lowercaseRegex = "[a-z]".toRegex()
    private val specialRegex = "[!\\\\\"#$%&'()*+,\\-./:;<=>?@\\[\\]^_`{|}~]".toRegex()

    fun evaluate(password: String): PasswordStrengthResult {
        // Length counts UTF-16 chars, so one emoji adds two.
        val minLengthChecked = password.length >= 8
        val digitChecked = digitRegex.containsMatchIn(password)
        val lowercaseChecked = lowercaseRegex.containsMatchIn(password)
        val uppercaseChecked = uppercaseRegex.containsMatchIn(password)
        val specialCheck = specialRegex.containsMatchIn(password)
        return PasswordStrengthResult(
            lowercaseChecked,
            digitChecked,
            uppercaseChecked,
            minLengthChecked,
            specialCheck
        )
    }

    class PasswordStrengthResult(
        val hasLowercase: Boolean,
        val hasDigit: Boolean,
        val hasUppercase: Boolean,
        val hasMinLength: Boolean,
        val hasSpecialChar: Boolean
    )
}
