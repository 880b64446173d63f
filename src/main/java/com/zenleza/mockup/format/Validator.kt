package com.zenleza.mockup.format

/**
 * Checks of a password that PasswordChecker's rules leave open: a password is one word of
 * printable ASCII characters (no spaces, no letters of other alphabets).
 */
object Validator {
    private val PASSWORD_FORMAT = "^[\\x21-\\x7E]+$".toRegex()

    fun isValidPassword(password: String?): Boolean = password != null && PASSWORD_FORMAT.matches(password)
}
