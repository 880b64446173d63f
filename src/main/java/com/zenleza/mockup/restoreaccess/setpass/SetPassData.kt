/*
 * Holds the chosen password, its confirmation and its lifetime, saved to the scope once
 * confirmation succeeds.
 */
package com.zenleza.mockup.restoreaccess.setpass

data class SetPassData(
    var password: String? = null,
    var passwordConfirmation: String? = null,
    var passwordLifeTime: Int = SetPassViewModel.PASSWORD_LIFETIME_DEFAULT
)
