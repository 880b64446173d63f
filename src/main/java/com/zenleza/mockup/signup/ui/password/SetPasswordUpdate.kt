/*
 * States the view model pushes to the set-password screen. The fragment's onStateChanged maps each
 * subclass to exactly one UI action.
 */
package com.zenleza.mockup.signup.ui.password

import com.zenleza.mockup.core.utils.PasswordStrengthChecker
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class SetPasswordUpdate : Stateful {

    class ValidationResultUpdate(
        val validationResult: PasswordStrengthChecker.PasswordStrengthResult,
    ) : SetPasswordUpdate()

    class PasswordChangedUpdate(
        val password: String,
    ) : SetPasswordUpdate()

    object OopsErrorUpdate : SetPasswordUpdate()

    /**
     * A null message makes the fragment show its default incorrect-password text.
     */
    class ErrorMessageUpdate(
        val message: String? = null,
    ) : SetPasswordUpdate()

    object DiscardDialogUpdate : SetPasswordUpdate()
}
