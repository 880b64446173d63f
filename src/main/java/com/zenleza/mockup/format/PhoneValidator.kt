package com.zenleza.mockup.format

import android.util.Patterns
import com.zenleza.mockup.core.utils.TextValidator

/**
 * Checks of what a user types as a phone number, a wallet number, an e-mail address or a name. A
 * phone number is 10 to 15 digits, written with an optional leading "+" and spaces, dashes or
 * brackets between the digits. A wallet number is up to nine digits as EWalletEditText shows them:
 * three, a dash, then the rest ("123-456789").
 */
object PhoneValidator {
    private val PHONE_FORMAT = "^\\+?[0-9 ()\\-]+$".toRegex()
    private val WALLET_FORMAT = "^[0-9]{1,3}(-[0-9]{0,6})?$".toRegex()

    fun isPhone(text: String?): Boolean =
        text != null && PHONE_FORMAT.matches(text.trim()) && TextValidator.keepDigits(text).length in 10..15

    fun isValid(phone: String?): Boolean = isPhone(phone)

    fun isValidPhone(phone: String?): Boolean = isPhone(phone)

    fun isValidFormat(wallet: String?): Boolean = wallet != null && WALLET_FORMAT.matches(wallet.trim())

    fun isEmail(text: String?): Boolean = EmailValidation.isValid(text)

    fun emailValidation(text: String?): Boolean = EmailValidation.isValid(text)

    fun isBlank(text: String): Boolean = text.isBlank()

    /** A name for a template or a card: not blank, and without the brackets that JSON bodies refuse. */
    fun isValidName(name: String?): Boolean =
        !name.isNullOrBlank() && name.none { it == '<' || it == '>' }

    val validation: Validation get() = Validation

    object EmailValidation {
        fun isValid(email: String?): Boolean =
            email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }

    object Validation {
        fun isValidEmail(email: String?): Boolean = EmailValidation.isValid(email)

        fun isValidPhone(phone: String?): Boolean = isPhone(phone)

        /** Text that the server does not take: anything outside ASCII. */
        fun isDataIncorrect(text: String?): Boolean = TextValidator.containsNonAscii(text)
    }
}
