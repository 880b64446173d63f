/*
 * Holds a card number together with its expiry month and year as plain values.
 */
package com.zenleza.mockup.model

class CardInfo(val cardNumber: String, val expMonth: Int, val expYear: Int)
