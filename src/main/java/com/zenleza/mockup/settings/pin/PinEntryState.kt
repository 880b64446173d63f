/*
 * Keeps the three PIN entries of a change flow (old, new, repeated new) and fills them strictly in
 * order, with emptyValue marking an unfilled slot; the view model reads them after each entry and
 * calls reset to start over.
 */
package com.zenleza.mockup.settings.pin

import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.resources.StringResources

class PinEntryState {
    private val emptyValue = ""

    var firstPin: String = emptyValue
        private set

    var secondPin: String = emptyValue
        private set

    var thirdPin: String = emptyValue
        private set

    // Stores the entered pin in the next free slot; returns the prompt for the next entry, or 0 once all are filled
    fun enterPin(enteredPin: String, action: NavigationAction): Int {
        // Slots are tested in order, so each fills only after the earlier ones. Once all three are
        // set, further calls overwrite thirdPin and keep returning 0.
        when {
            firstPin == emptyValue -> {
                firstPin = enteredPin
                // For ACTION_CHANGE_ACCESS_CODE the access-code prompts are returned; any other
                // action gets the card-PIN prompts.
                return if (action == NavigationAction.ACTION_CHANGE_ACCESS_CODE) {
                    StringResources.content_auth_access_code_change_new_one
                } else {
                    StringResources.content_card_pin_new
                }
            }
            secondPin == emptyValue -> {
                secondPin = enteredPin
                return if (action == NavigationAction.ACTION_CHANGE_ACCESS_CODE) {
                    StringResources.content_auth_access_code_change_repeat_new_one
                } else {
                    StringResources.content_card_pin_new_confirmation
                }
            }
            else -> {
                thirdPin = enteredPin
                return 0
            }
        }
    }

    /**
     * Empties all three slots so the next enterPin fills firstPin again.
     */
    fun reset() {
        firstPin = emptyValue
        secondPin = emptyValue
        thirdPin = emptyValue
    }

}
