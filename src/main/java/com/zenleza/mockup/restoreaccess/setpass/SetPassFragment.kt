/*
 * Runs the set-new-password screen. Password edits and continue clicks go to SetPassViewModel as
 * SetPassAction values, and SetPassUpdate states come back through onStateChanged to fill the
 * field, the four rule indicators and the error text. A second watcher on the password field shows
 * or hides the rule container on its own, based only on whether the field is empty. Views are
 * bound first, then validation rules are attached, and the render subscription starts last, so no
 * update arrives before the lateinit views are set.
 */
package com.zenleza.mockup.restoreaccess.setpass

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.zenleza.mockup.core.utils.PasswordStrengthChecker.PasswordStrengthResult
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.signin.Drawables
import com.zenleza.mockup.signin.LayoutIds
import com.zenleza.mockup.signin.StringResources
import com.zenleza.mockup.signin.ViewIds
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.PasswordPropertyView
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.contracts.ServiceLocator
import com.google.android.material.textfield.TextInputLayout

internal class SetPassFragment : RoutedFragment(), StateChangeListener<SetPassUpdate> {

    private lateinit var passwordInputLayout: TextInputLayout
    private lateinit var passwordEditText: BaseTextInputEditText
    private lateinit var confirmPasswordEditText: BaseTextInputEditText
    private lateinit var propertyContainer: ViewGroup
    private lateinit var lettersProperty: PasswordPropertyView
    private lateinit var numbersProperty: PasswordPropertyView
    private lateinit var symbolsProperty: PasswordPropertyView
    private lateinit var minLengthProperty: PasswordPropertyView

    override fun getLayoutId() = LayoutIds.sign_in_recovery_set_pass_fragment

    /**
     * Holds the required-text rules for both fields; setupValidation fills it and onDestroyView
     * detaches it.
     */
    private val validator = ViewRuleManager()

    /**
     * The view model is built on first access. ViewModelProvider returns the instance already kept
     * in viewModelStore, so this factory runs only when the store has none.
     */
    private val viewModel: SetPassViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                SetPassViewModel(
                    scopeNotNull,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    activityRouter,
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                ) as T
        }
        ViewModelProvider(viewModelStore, factory)[SetPassViewModel::class.java]
    }

    /**
     * The forceUpdate flag only affects password updates; rule and error updates are always
     * applied.
     */
    override fun onStateChanged(update: SetPassUpdate, forceUpdate: Boolean) {
        when (update) {
            is SetPassUpdate.PasswordUpdate -> updatePassword(update.password, forceUpdate)
            is SetPassUpdate.RulesUpdate -> updatePasswordRules(update.result)
            is SetPassUpdate.ErrorUpdate -> showPasswordError(update.message)
        }
    }

    /**
     * Listeners and rules are released before super, while the view fields still point at live
     * views.
     */
    override fun onDestroyView() {
        passwordEditText.onFocusChangeListener = null
        confirmPasswordEditText.onFocusChangeListener = null
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar).also {
            setImmersive(true)
            it.applyTopInsetAsPadding()
            it.setNavigationIcon(Drawables.ic_back_black)
            // Back navigation goes to the activity's own back handling rather than a router call.
            it.setNavigationOnClickListener { activity?.onBackPressed() }
            it.setTitle(StringResources.hint_edittext_change_password_new)
        }

        passwordInputLayout = view.findViewById(ViewIds.password_input_layout)
        passwordEditText = view.findViewById<BaseTextInputEditText>(ViewIds.password_edit_text)
            .also {
                // Every edit sends the whole current text as a PasswordAction, including edits
                // made by setText in updatePassword.
                it.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.handleAction(SetPassAction.PasswordAction(s.toString()))
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                })
                // On focus the keyboard is hidden after a delay and a masked hint is shown; losing
                // focus clears the hint.
                it.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        KeyboardUtils.hideKeyboardDelayed(view!!)
                        passwordEditText.hint = "********"
                    } else {
                        passwordEditText.hint = null
                    }
                }
            }

        confirmPasswordEditText = view.findViewById(ViewIds.confirm_password_edit_text)
        val confirmPasswordInputLayout = view.findViewById<TextInputLayout>(ViewIds.confirm_password_input_layout)
        // The confirm field uses the same focus behaviour as the password field.
        confirmPasswordEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                KeyboardUtils.hideKeyboardDelayed(v!!)
                confirmPasswordEditText.hint = "********"
            } else {
                confirmPasswordEditText.hint = null
            }
        }

        // propertyContainer is assigned below. This watcher reads it only when the text changes,
        // which happens after onViewCreated has set it.
        passwordEditText.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                with(propertyContainer) {
                    if (s.isNotEmpty()) {
                        if (visibility != View.VISIBLE) {
                            // Transitions start only when visibility actually changes. For
                            // example, typing "a" into an empty field fades the container in, and
                            // deleting back to "" fades it out and sets it to GONE. Further typing
                            // starts no new transition.
                            TransitionManager.beginDelayedTransition(view as ViewGroup,
                                Fade(Fade.IN).setDuration(
                                    requireContext().resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                                ))
                            visibility = View.VISIBLE
                        }
                    } else if (visibility == View.VISIBLE) {
                        TransitionManager.beginDelayedTransition(view as ViewGroup,
                            Fade(Fade.OUT).setDuration(
                                requireContext().resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                            ))
                        visibility = View.GONE
                    }
                }
            }
        })
        propertyContainer = view.findViewById(ViewIds.property_container)
        lettersProperty = view.findViewById(ViewIds.letters_property)
        numbersProperty = view.findViewById(ViewIds.numbers_property)
        symbolsProperty = view.findViewById(ViewIds.symbols_property)
        minLengthProperty = view.findViewById(ViewIds.min_length_property)

        // The rules need both edit texts, so this call must follow their lookup.
        setupValidation()

        // Only the confirm text is sent here; the password itself already reached the view model
        // through PasswordAction on each edit.
        view.findViewById<ContainedButton>(ViewIds.continue_btn).setOnClickListener {
            viewModel.handleAction(SetPassAction.ConfirmPasswordAction(confirmPasswordEditText.text.toString()))
        }

        // start receiving view model updates
        viewModel.render(viewLifecycleOwner, this, this)

    }

    /**
     * The letters indicator needs both cases. For example, "abc1" turns letters off and numbers
     * on, while "Abc1" turns both on.
     */
    private fun updatePasswordRules(result: PasswordStrengthResult) {
        lettersProperty.isEnabled = result.hasLowercase && result.hasUppercase
        numbersProperty.isEnabled = result.hasDigit
        symbolsProperty.isEnabled = result.hasSpecialChar
        minLengthProperty.isEnabled = result.hasMinLength
    }

    /**
     * Unforced updates are ignored because the field already holds what the user typed. The
     * equality check avoids a setText that would move the cursor and send the same PasswordAction
     * again.
     */
    private fun updatePassword(password: String, forceUpdate: Boolean) {
        if (forceUpdate) {
            if (passwordEditText.text.toString() != password) {
                passwordEditText.setText(password)
            }
        }
    }

    /**
     * A null message falls back to the generic incorrect-password string, so an error is always
     * shown.
     */
    private fun showPasswordError(message: String?) {
        if (message != null) {
            passwordInputLayout.error = message
        } else {
            passwordInputLayout.error = getString(StringResources.error_password_incorrect)
        }
    }

    /**
     * replaceAll swaps out any earlier rule set. Both fields get the same non-empty rule and
     * message.
     */
    private fun setupValidation() {
        validator.replaceAll {
            rulesFor(confirmPasswordEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
            }
            rulesFor(passwordEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
            }
        }
    }
}
