package com.zenleza.mockup.verification.contact.phone

/**
 * Data model for transmitting phone number value.
 *
 * @param rawPhone raw phone number value.
 * @param formattedPhone formatted phone number value.
 */
class PhoneInput(val rawPhone: String, val formattedPhone: String)
