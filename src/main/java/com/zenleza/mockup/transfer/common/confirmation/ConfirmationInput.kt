/*
 * Sealed set of user actions on the confirmation screen; only CodeEntered carries data, which is
 * the entered code.
 */
package com.zenleza.mockup.transfer.common.confirmation

sealed class ConfirmationInput {
    class CodeEntered(val code: String) : ConfirmationInput()
    object ResendRequested : ConfirmationInput()
    object ChangeRequested : ConfirmationInput()
    object ConfirmRequested : ConfirmationInput()
}
