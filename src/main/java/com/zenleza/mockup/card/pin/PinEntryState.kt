/*
 * Tracks a two-step PIN entry: the first accepted value is the new PIN and the second is its
 * confirmation, with EMPTY_VALUE marking a step not yet filled. getPinStatusResId tells which
 * prompt applies next, acceptPin fills the steps in order, and reset() returns to the first step.
 */
package com.zenleza.mockup.card.pin

import com.zenleza.mockup.card.R

internal class PinEntryState {

    private var firstPin: String = EMPTY_VALUE
    private var secondPin: String = EMPTY_VALUE

    fun getPinStatusResId(): Int {
        return when {
            firstPin == EMPTY_VALUE && secondPin == EMPTY_VALUE -> R.string.content_card_pin_new
            // Only the confirmation is missing here; once both values are set, the result is -1.
            secondPin == EMPTY_VALUE -> R.string.content_card_pin_new_confirmation
            else -> -1
        }
    }

    fun getFirstPin(): String = firstPin

    fun getSecondPin(): String = secondPin

    /**
     * @param pin user selected pin code
     * @return false when the pin was stored as the first one, true otherwise
     */
    fun acceptPin(pin: String): Boolean {
        when {
            firstPin == EMPTY_VALUE -> {
                firstPin = pin
                return false
            }
            // When both values are already set, the pin is dropped and the method still returns
            // true.
            secondPin == EMPTY_VALUE -> secondPin = pin
        }
        return true
    }

    fun reset() {
        firstPin = EMPTY_VALUE
        secondPin = EMPTY_VALUE
    }

    companion object {

        private const val EMPTY_VALUE = ""
    }
}
