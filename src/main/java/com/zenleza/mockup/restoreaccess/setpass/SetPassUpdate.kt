/*
 * States pushed to SetPassFragment: password text to echo, a strength result for the rule
 * indicators, or an optional error message.
 */
package com.zenleza.mockup.restoreaccess.setpass

import com.zenleza.mockup.core.utils.PasswordStrengthChecker.PasswordStrengthResult
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class SetPassUpdate : Stateful {
    class PasswordUpdate(val password: String) : SetPassUpdate()
    class RulesUpdate(val result: PasswordStrengthResult) : SetPassUpdate()
    class ErrorUpdate(val message: String? = null) : SetPassUpdate()
}
