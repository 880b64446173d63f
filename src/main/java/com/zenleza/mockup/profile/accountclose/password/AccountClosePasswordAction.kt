/*
 * Carries the password entered on the account-close screen to its view model.
 */
package com.zenleza.mockup.profile.accountclose.password

sealed class AccountClosePasswordAction {
    class PasswordSubmit(val password: String) : AccountClosePasswordAction()
}
