/*
 * Shows a form for resetting two-factor sign-in, checks it, and hands it to
 * TwoFactorResetViewModel. onViewCreated binds the views, sets up the toolbar, listeners and field
 * rules, and only then subscribes to the view model's state. The send button sends LoadAction only
 * when every rule passes. Whenever the state is DefaultResetState, startVerification attaches the
 * ActivityController callbacks. A message callback turns the current field values and the received
 * code into SubmitAction, and a result callback forwards ErrorAction. pendingAuth links onResume,
 * which dismisses the screen once availability is gone, with onDestroyView, which detaches rules,
 * listeners and the controller.
 */
package com.zenleza.mockup.signin.twofactor.ui.reset

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ActivityController
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.signin.R
import com.zenleza.mockup.signin.api.ResetGateway
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.DateTextInputEditText
import com.zenleza.mockup.widget.edittext.EWalletEditText
import com.zenleza.mockup.widget.edittext.LightweightPhoneEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.AdultDateValidator
import com.zenleza.mockup.widget.validation.ContentValidator
import com.zenleza.mockup.widget.validation.LightweightPhoneValidator
import com.zenleza.mockup.widget.validation.NotBlankValidator
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

internal class TwoFactorResetFragment : RoutedFragment(), StateChangeListener<ResetState> {

    override fun getLayoutId() = R.layout.sign_in_fragment_twofactor_reset

    /**
     * The provider is keyed on this fragment's viewModelStore, so the factory runs only when the
     * store has no TwoFactorResetViewModel yet. Later calls return the stored instance, which
     * keeps the activityRouter captured on first creation.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds this one type, so the cast
                // holds only for get(TwoFactorResetViewModel::class.java).
                return TwoFactorResetViewModel(
                    activityRouter,
                    ResetGateway(),
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                ) as T
            }
        }).get(TwoFactorResetViewModel::class.java)
    }

    /**
     * Rules, focus listeners and the controller's callbacks are released before super, while the
     * view fields are still usable.
     */
    override fun onDestroyView() {
        formValidator.detachAll()
        eWalletEditText.onFocusChangeListener = null
        emailEditText.onFocusChangeListener = null
        sessionManager.onDestroy()
        super.onDestroyView()
    }

    private val formValidator = ViewRuleManager()
    /**
     * Resolved when the fragment is constructed, so one controller serves every view created for
     * this fragment.
     */
    private val sessionManager: ActivityController =
        DependencyLocator.resolve(ActivityController::class.java, null, null)

    override fun onResume() {
        super.onResume()
        // pendingAuth stays null until startVerification has run, so a resume before then never
        // dismisses.
        pendingAuth?.let {
            if (!it.requireNotNull().isAvailable) {
                viewModel.handleAction(TwoFactorResetAction.DismissAction)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val walletInputLayout: TextInputLayout = view.findViewById(R.id.wallet_input_layout)
        eWalletEditText = view.findViewById(R.id.wallet_edit_text)
        val emailInputLayout: TextInputLayout = view.findViewById(R.id.email_input_layout)
        emailEditText = view.findViewById(R.id.email_edit_text)
        val phoneInputLayout: TextInputLayout = view.findViewById(R.id.phone_input_layout)
        phoneEditText = view.findViewById(R.id.phone_edit_text)

        // The new-phone layout is kept as a field because the switch listener toggles its
        // visibility later.
        newPhoneInputLayout = view.findViewById(R.id.phone_new_input_layout)
        newPhoneEditText = view.findViewById(R.id.phone_new_edit_text)
        noAccessPhoneSwitch = view.findViewById(R.id.switch_no_access_phone)

        val passportInputLayout: TextInputLayout = view.findViewById(R.id.passport_input_layout)
        passportEditText = view.findViewById(R.id.passport_edit_text)
        val dateOfBirthInputLayout: TextInputLayout = view.findViewById(R.id.date_of_birth_input_layout)
        dateOfBirthEditText = view.findViewById(R.id.date_of_birth_edit_text)
        val messageInputLayout: TextInputLayout = view.findViewById(R.id.message_input_layout)
        messageEditText = view.findViewById(R.id.message_edit_text)
        proceedBigButton = view.findViewById(R.id.button_send)

        // This order matters: listeners and rules read the lateinit fields assigned above, and
        // render comes last because a state callback may call startVerification, which reads those
        // same fields.
        setUpToolbar()
        setUpListeners()
        setUpValidation()

        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Only DefaultResetState is handled, and any other state is ignored here.
     */
    override fun onStateChanged(state: ResetState, flag: Boolean) {
        when (state) {
            ResetState.DefaultResetState -> {
                startVerification()
            }
        }
    }

    /**
     * These are assigned in onViewCreated, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eWalletEditText: EWalletEditText
    private lateinit var emailEditText: BaseTextInputEditText
    private lateinit var phoneEditText: LightweightPhoneEditText
    private lateinit var noAccessPhoneSwitch: SwitchCompat
    private lateinit var newPhoneInputLayout: TextInputLayout
    private lateinit var newPhoneEditText: LightweightPhoneEditText
    private lateinit var passportEditText: BaseTextInputEditText
    private lateinit var dateOfBirthEditText: DateTextInputEditText
    private lateinit var messageEditText: BaseTextInputEditText
    private lateinit var proceedBigButton: ContainedButton

    private fun setUpListeners() {
        // The placeholder hint is shown only while the field has focus. The change is posted to
        // the message queue, so it runs after the current focus event has been handled.
        eWalletEditText.setOnFocusChangeListener { _, hasFocus ->
            emailEditText.post {
                eWalletEditText.hint = if (hasFocus) "000-000000" else null
            }
        }
        emailEditText.setOnFocusChangeListener { _, hasFocus ->
            emailEditText.post {
                emailEditText.hint = if (hasFocus) "example@email.com" else null
            }
        }
        // Both turning the switch on and turning it off clear the new-phone text, so a hidden
        // field never keeps an old number.
        noAccessPhoneSwitch.setOnCheckedChangeListener { _, isChecked ->
            newPhoneInputLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            newPhoneEditText.setText("")
        }

        proceedBigButton.setOnClickListener {
            // validate runs every registered rule, and the action is sent only when it returns
            // true.
            if (formValidator.validate()) {
                viewModel.handleAction(TwoFactorResetAction.LoadAction)
            }
        }
    }

    private var pendingAuth: ActivityController.Availability? = null

    private fun setUpToolbar() {
        // If the layout has no toolbar, none of the setup below runs, including setImmersive.
        view?.findViewById<Toolbar?>(R.id.toolbar)?.let { toolbar ->
            setImmersive(true)

            toolbar.applyTopInsetAsPadding()

            toolbar.run {
                setTitle(R.string.sign_in_reset_2fa)
                setNavigationIcon(R.drawable.ic_back_black)
                setNavigationOnClickListener {
                    // The back arrow leaves this screen through the activity router instead of
                    // changing any view model state.
                    this@TwoFactorResetFragment.activityRouter.exit()
                }
            }
        }
    }

    private fun setUpValidation() {
        // replaceAll drops any rules set earlier, so running setup again does not stack duplicate
        // rules on a field.
        formValidator.replaceAll {
            rulesFor(eWalletEditText) {
                addRule(ContentValidator(getString(R.string.error_edittext_common_data_incorrect)))
            }
            rulesFor(emailEditText) {
                // An empty email is caught by the required rule first. The regex is built with
                // requireNonEmpty = false so that it checks only trimmed, non-empty text.
                addRule(RequiredTextValidator(getString(R.string.error_email_empty), false))
                addRule(
                    RegexValidator(
                        "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$",
                        getString(R.string.content_common_email_incorrect),
                        requireNonEmpty = false,
                        trimText = true
                    )
                )

            }
            rulesFor(phoneEditText) {
                addRule(LightweightPhoneValidator(getString(R.string.content_common_phone_incorrect)))
            }
            rulesFor(newPhoneEditText) {
                addRule(LightweightPhoneValidator(getString(R.string.content_common_phone_incorrect)))
            }
            rulesFor(passportEditText) {
                // The required rule catches empty input, and NotBlankValidator then rejects text
                // made only of whitespace.
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty), false))
                addRule(NotBlankValidator(getString(R.string.error_edittext_common_data_incorrect)))
            }
            rulesFor(dateOfBirthEditText) {
                // The birth date has a single rule, the adult-age check, with its message supplied
                // by the validator.
                addRule(AdultDateValidator())
            }
            rulesFor(messageEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty), false))
                addRule(NotBlankValidator(getString(R.string.error_edittext_common_data_incorrect)))
            }
        }

    }

    /**
     * Each call replaces pendingAuth with the availability returned by the new registration, which
     * is the value onResume later checks.
     */
    private fun startVerification() {
        pendingAuth = sessionManager.setOnMessageListener { captchaCode ->
            viewModel.handleAction(
                TwoFactorResetAction.SubmitAction(
                    firstName = eWalletEditText.text.toString(),
                    lastName = emailEditText.text?.toString()?.trim() ?: "",
                    middleName = phoneEditText.phone,
                    secondName = newPhoneEditText.phone,
                    phone = passportEditText.text.toString(),
                    birthdate = dateOfBirthEditText.date.requireNotNull(),
                    email = messageEditText.text.toString(),
                    captcha = captchaCode
                )


            )
        }.setOnResultListener { resultCode, errorCode ->
            viewModel.handleAction(
                TwoFactorResetAction.ErrorAction(resultCode, errorCode)
            )
        }.attach(requireActivity())
    }
}
