/*
 * Runs the sign-up step where the user chooses a password. Text edits, finish clicks, back presses
 * and discard confirmations go to SetPasswordViewModel as SetPasswordEvent objects. States come
 * back as SetPasswordUpdate values through onStateChanged. The view model is built lazily by a
 * hand-written factory that takes its collaborators from the fragment's scope and
 * DependencyLocator. Views are bound in onViewCreated before render is called, because every
 * update handler writes to those lateinit fields.
 */
package com.zenleza.mockup.signup.ui.password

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
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.core.utils.PasswordStrengthChecker
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.enrollment.EnrollmentManager as LegacyEnrollmentManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.signup.R
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.PasswordPropertyView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class SetPasswordFragment : RoutedFragment(), StateChangeListener<SetPasswordUpdate> {

    override fun getLayoutId(): Int = R.layout.signup_fragment_set_password

    /**
     * Lazy, so the scope, activityRouter and viewModelStore are only read on first use, which is
     * the first event or the render call in onViewCreated.
     */
    private val viewModel: SetPasswordViewModel by lazy {
        // Ignores the requested class and always builds SetPasswordViewModel, so the unchecked
        // cast holds only because get below asks for exactly that class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                SetPasswordViewModel(
                    this@SetPasswordFragment.getScopeNotNull(),
                    VerificationRepositoryImpl(),
                    DependencyLocator.get(AuthService::class.java, null, null),
                    DependencyLocator.get(SyncService::class.java, null, null),
                    DependencyLocator.get(EnrollmentManager::class.java, null, null),
                    activityRouter,
                    DependencyLocator.get(ScreenFactory::class.java, null, null),
                    DependencyLocator.get(AnalyticsTracker::class.java, null, null),
                    DependencyLocator.get(LegacyEnrollmentManager::class.java, null, null),
                ) as T
        }
        // The fragment's own viewModelStore returns an existing instance when one is stored, so
        // the factory runs only when none exists yet.
        ViewModelProvider(viewModelStore, factory).get(SetPasswordViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passwordInputLayout: TextInputLayout
    private lateinit var passwordEditText: TextInputEditText
    private lateinit var propertyContainer: ViewGroup
    private lateinit var lettersProperty: PasswordPropertyView
    private lateinit var numbersProperty: PasswordPropertyView
    private lateinit var symbolsProperty: PasswordPropertyView
    private lateinit var minLengthProperty: PasswordPropertyView

    override fun onStateChanged(state: SetPasswordUpdate, withAnimation: Boolean) {
        // Exhaustive over the sealed SetPasswordUpdate, so a new subclass will not compile until
        // it gets a branch here; every branch yields Unit.
        return when (state) {
            is SetPasswordUpdate.ValidationResultUpdate -> updatePropertyStates(state.validationResult)
            is SetPasswordUpdate.PasswordChangedUpdate -> updatePassword(state.password, withAnimation)
            is SetPasswordUpdate.ErrorMessageUpdate -> showError(state.message)
            is SetPasswordUpdate.OopsErrorUpdate -> showOopsError()
            is SetPasswordUpdate.DiscardDialogUpdate -> showDiscardDialog()
        }
    }

    /**
     * Always returns true, so back handling stops here and the outcome is left to the view model.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onAction(SetPasswordEvent.BackPressedEvent)
        return true
    }

    private fun updatePropertyStates(result: PasswordStrengthChecker.PasswordStrengthResult) {
        // Letters count only with both cases present: "Abc1" enables letters and numbers, while
        // "abc1" enables only numbers.
        lettersProperty.isEnabled = result.hasLowercase && result.hasUppercase
        numbersProperty.isEnabled = result.hasDigit
        symbolsProperty.isEnabled = result.hasSpecialChar
        minLengthProperty.isEnabled = result.hasMinLength
    }

    private fun updatePassword(password: String, withAnimation: Boolean) {
        // The equality check keeps setText from firing afterTextChanged with the same text, which
        // would otherwise send the view model the password it just published. Non-animated updates
        // never touch the field.
        if (withAnimation && passwordEditText.text.toString() != password) {
            passwordEditText.setText(password)
        }
    }

    private fun showError(message: String?) {
        // A null message falls back to the generic incorrect-password string, so
        // ErrorMessageUpdate() with no argument still shows an error.
        passwordInputLayout.error = message ?: getString(R.string.sign_up_incorrect_password)
    }

    private fun showOopsError() {
        showMessage(getString(R.string.sign_up_ops))
    }

    private fun showDiscardDialog() {
        // Only the OK button sends DiscardConfirmedEvent; cancel just closes the dialog and sends
        // nothing.
        MaterialDialog(requireContext())
            .message(R.string.sign_up_discard_dialog)
            .positiveButton(R.string.btn_dialog_common_ok) {
                viewModel.onAction(SetPasswordEvent.DiscardConfirmedEvent)
            }
            .negativeButton(R.string.btn_dialog_common_cancel)
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        with(toolbar) {
            setImmersive(true)
            applyTopInsetAsPadding()
            setTitle(R.string.sign_up_set_password)
            // Sets the start content inset to 20dp converted to pixels, with no end inset.
            setContentInsetsRelative(ResourceUtils.dpToPx(20), 0)
        }

        passwordInputLayout = view.findViewById(R.id.password_input_layout)
        passwordEditText = view.findViewById<TextInputEditText>(R.id.password_edit_text).apply {
            // Sends the full current text after every change, including changes made by
            // updatePassword's setText.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onAction(SetPasswordEvent.PasswordTextChangedEvent(s.toString()))
                }
            }
            )
            // The visibility toggle is offered only while the field has focus.
            setOnFocusChangeListener { _, isFocused ->
                passwordInputLayout.isPasswordVisibilityToggleEnabled = isFocused
                // Fades the requirement list in the first time it is found INVISIBLE. Nothing in
                // this class hides it again, so the fade plays at most once per view.
                if (propertyContainer.visibility == View.INVISIBLE) {
                    val fadeTransition = Fade(Fade.IN)
                        .setDuration(requireContext().resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    TransitionManager.beginDelayedTransition(view as ViewGroup, fadeTransition)
                    propertyContainer.visibility = View.VISIBLE
                }
                // post queues the hint change until the current focus dispatch has finished. The
                // isInitialized check stops the queued block from throwing if it runs while the
                // field is unassigned.
                passwordEditText.post {
                    if (this@SetPasswordFragment::passwordEditText.isInitialized) {
                        passwordEditText.hint = if (isFocused) "********" else null
                    }
                }
            }
        }

        // The focus listener and onStateChanged both read these fields, so they must be set before
        // focus changes or render delivers a state.
        propertyContainer = view.findViewById(R.id.property_container)
        lettersProperty = view.findViewById(R.id.letters_property)
        numbersProperty = view.findViewById(R.id.numbers_property)
        symbolsProperty = view.findViewById(R.id.symbols_property)
        minLengthProperty = view.findViewById(R.id.min_length_property)

        view.findViewById<ContainedButton>(R.id.finish).setOnClickListener {
            viewModel.onAction(SetPasswordEvent.FinishClickedEvent)
        }

        // Runs only after every lateinit view above is assigned, since each state handler writes
        // to one of them.
        viewModel.render(viewLifecycleOwner, this, this)
        KeyboardUtils.hideKeyboardDelayed(passwordEditText)
    }

    override fun onDestroyView() {
        // Detaches the focus listener so the view being destroyed no longer holds a callback into
        // this fragment.
        passwordEditText.onFocusChangeListener = null
        super.onDestroyView()
    }

}
