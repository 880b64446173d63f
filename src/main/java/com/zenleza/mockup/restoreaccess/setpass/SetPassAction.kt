/*
 * Inputs for the set-password screen's view model: the entered password, or its confirmation.
 */
package com.zenleza.mockup.restoreaccess.setpass

sealed class SetPassAction {
    class PasswordAction(val password: String) : SetPassAction()
    class ConfirmPasswordAction(val confirmPassword: String) : SetPassAction()
}
