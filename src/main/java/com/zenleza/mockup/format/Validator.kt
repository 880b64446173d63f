package com.zenleza.mockup.format

/**
 * Checks on user input that come after the form's own rules (a password first passes
 * PasswordChecker's length, digit, case and symbol rules).
 */
object Validator {

    /** Printable ASCII only: Latin letters, digits and punctuation; no spaces or other letters. */
    private val PASSWORD_CHARS = "^[\\x21-\\x7E]+$".toRegex()

    /** "Ab1!cdef" is valid; "Ab1! cdef" (space) and "Пароль1!" (non-Latin letters) are not. */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean =
        password != null && PASSWORD_CHARS.matches(password)
}
