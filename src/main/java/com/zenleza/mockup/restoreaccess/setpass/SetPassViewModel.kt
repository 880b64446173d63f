/*
 * Runs the set-password step of access restore. A PasswordAction stores the typed text, echoes it
 * back to the view and posts its strength evaluation. A ConfirmPasswordAction checks that
 * evaluation and whether both entries match, then either posts an error or saves a SetPassData
 * into the scope and navigates to the confirmation screen. The last password and its evaluation
 * are shared state, so confirmation can only pass after a password has been entered. On creation
 * it subscribes to a restore id and writes it into any PasswordRestoreResponse the scope already
 * holds.
 */
package com.zenleza.mockup.restoreaccess.setpass

import com.zenleza.mockup.cards.PasswordRestoreResponse
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.PasswordStrengthChecker
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.signin.StringResources
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class SetPassViewModel(
    private val scope: Scope,
    private val screenFactory: ScreenFactory,
    private val router: Router,
    private val dataRepository: ServiceLocator
) :
    UpdatesViewModel<SetPassAction, SetPassUpdate>() {
    private val passwordValidator: PasswordStrengthChecker = PasswordStrengthChecker()
    /**
     * Last entered password and its evaluation, both set by updatePassword and read by
     * validateConfirmation.
     */
    private var password: String? = null
    private var validation: PasswordStrengthChecker.PasswordStrengthResult? = null

    private fun validateConfirmation(confirmPassword: String) {
        var errorResId: Int? = null
        // Fails at once if no password has been entered yet, so every rule check below needs a
        // non-null evaluation.
        var isValid = !password.isNullOrEmpty() && validation != null

        isValid = isValid && (validation?.hasMinLength ?: isValid)
        isValid = isValid && (validation?.hasSpecialChar ?: isValid)
        isValid = isValid && (validation?.hasDigit ?: isValid)
        isValid = isValid && (validation?.hasLowercase ?: isValid)
        isValid = isValid && (validation?.hasUppercase ?: isValid)
        // Equality is compared only after all rules pass, so a weak password reports the generic
        // error even when both entries differ.
        if (isValid) {
            isValid = (password == confirmPassword)
            if (!isValid) errorResId = StringResources.error_edittext_user_register_password_confirmation_not_equals
        }
        if (!isValid) {
            // Reached when a rule failed or no password exists; a mismatch has already set its own
            // message.
            if (errorResId == null) errorResId = StringResources.error_password_incorrect
            postViewUpdate(SetPassUpdate.ErrorUpdate(ResourceUtils.getString(errorResId)), DeferringStrategy)
            return
        }
        // The key comes from the type's string form, so any reader building the same TypeToken
        // finds this value.
        val key = object : TypeToken<SetPassData>() {}.toString()
        scope.setValue(
            key,
            SetPassData(
                password,
                confirmPassword,
                PASSWORD_LIFETIME_DEFAULT
            )
        )

        // The scope id travels in the bundle so the next screen can reach the same scope and its
        // saved data.
        router
            .navigateTo(screenFactory.getScreen(
                ScreenType.RESTORE_ACCESS_CONFIRMATION, scope.id.toBundle())
            )
    }

    private fun updatePassword(newPassword: String) {
        password = newPassword

        // pass data (without validation) back to UI
        postViewUpdate(SetPassUpdate.PasswordUpdate(newPassword))

        // evaluate result
        val result = passwordValidator.evaluate(newPassword)
        // Saved before posting, so a later confirmation checks the evaluation of the newest
        // password.
        validation = result
        Preconditions.checkNotNull(result)

        // pass validation result to UI
        postViewUpdate(SetPassUpdate.RulesUpdate(result))
    }

    override fun handleAction(action: SetPassAction) {
        when (action) {
            is SetPassAction.PasswordAction -> updatePassword(action.password)
            is SetPassAction.ConfirmPasswordAction -> validateConfirmation(action.confirmPassword)
        }
    }

    override fun onCreateShown() {
        // If the scope holds no PasswordRestoreResponse, the received id is dropped; the
        // subscription is handed to bindToLifecycle.
        dataRepository.provider<String>(ServiceLocator.DataKey.restoreAccessId)
            .subscribe { value ->
                val key = object : TypeToken<PasswordRestoreResponse>() {}.toString()
                (scope.getValue(key) as PasswordRestoreResponse?)?.restoreId = value
            }
            .also { bindToLifecycle(it) }
    }

    companion object {
        /**
         * Used as SetPassData's default and written on every successful confirmation.
         */
        const val PASSWORD_LIFETIME_DEFAULT = 6
    }
}
