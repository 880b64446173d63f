/*
 * Collects up to three PIN entries in order, treating an empty string as an unfilled slot, and
 * returns a string resource after filling each of the first two; clear() empties every slot so
 * entry can restart.
 */
package com.zenleza.mockup.card.pin

import com.zenleza.mockup.card.R

internal class PinBuffer {
    private var firstPin: String = ""
    private var secondPin: String = ""
    private var thirdPin: String = ""

    fun storePin(pin: String): Int {
        return when {
            firstPin == "" -> {
                firstPin = pin
                return R.string.content_card_pin_new
            }
            secondPin == "" -> {
                secondPin = pin
                return R.string.content_card_pin_new_confirmation
            }
            else -> {
                thirdPin = pin
                0
            }
        }
    }

    val firstPinCode get() = firstPin
    val secondPinCode get() = secondPin
    val thirdPinCode get() = thirdPin

    fun clear() {
        firstPin = ""
        secondPin = ""
        thirdPin = ""
    }
}
