/*
 * Screen for restoring account access. It collects an email or phone number as the contact,
 * validates it, and forwards user actions to RestoreAccessViewModel, which sends
 * RestoreAccessUpdate values back through onStateChanged. A Start update attaches an
 * ActivityController listener. That listener's messages become Recovery actions carrying the
 * trimmed contact, and its results become ShowError actions. The Availability returned by the
 * attach is checked once on the next resume, and an unavailable one dismisses the screen.
 */
package com.zenleza.mockup.restoreaccess

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ActivityController
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.signin.R
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.validation.RegexListValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager

internal class RestoreAccessFragment : RoutedFragment(), StateChangeListener<RestoreAccessUpdate> {

    override fun getLayoutId() = R.layout.sign_in_recovery_fragment

    /**
     * The model is built on first access. The factory runs only when this fragment's
     * viewModelStore has no RestoreAccessViewModel yet, so a stored instance keeps the service,
     * router and scope it was created with.
     */
    private val viewModel: RestoreAccessViewModel by lazy {
        val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return RestoreAccessViewModel(RestoreAccessService(), activityRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null), getScopeNotNull())
                        as T
            }
        }
        ViewModelProvider(viewModelStore, viewModelFactory).get(RestoreAccessViewModel::class.java)
    }

    private lateinit var toolbar: Toolbar
    private lateinit var contactEditText: BaseTextInputEditText

    private lateinit var recoveryButton: ContainedButton
    /**
     * Set by showRecoveryForm and consumed by the next onResume, so each attach is checked at most
     * once.
     */
    private var handle: ActivityController.Availability? = null

    private val validator = ViewRuleManager()

    /**
     * Resolved when the fragment object is constructed, not when its view exists, and its
     * onDestroy runs on every view teardown.
     */
    private val lifecycleHelper = DependencyLocator.resolve(ActivityController::class.java, null, null)

    override fun onStateChanged(update: RestoreAccessUpdate, wasReset: Boolean) {
        when (update) {
            RestoreAccessUpdate.Start -> showRecoveryForm()
            is RestoreAccessUpdate.PrefillContact -> setContactText(update.contact)
        }
    }

    /**
     * Rules are detached and the controller is torn down before the superclass destroys the view
     * they refer to.
     */
    override fun onDestroyView() {
        validator.detachAll()
        lifecycleHelper.onDestroy()
        super.onDestroyView()
    }

    /**
     * After Start has attached, a return with isAvailable false sends Dismiss and a true value
     * sends nothing. Either way the handle is then cleared, so later resumes skip the check.
     */
    override fun onResume() {
        super.onResume()
        handle?.let {
            Preconditions.checkNotNull(it)
            if (!it.isAvailable) {
                viewModel.handleAction(RestoreAccessAction.Dismiss)
            }
        }
        handle = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        val contactTextInputLayout = view.findViewById<BaseTextInputLayout>(
                R.id.contact_text_input_layout)
        contactEditText = view.findViewById(R.id.contact_edit_text)
        recoveryButton = view.findViewById(R.id.recovery_button)

        // Focus and keyboard are requested as soon as the views are bound, so the contact can be
        // typed right away.
        contactEditText.requestFocus()
        DeviceUtils.instance.showKeyboard(requireActivity())

        toolbar.setNavigationIcon(R.drawable.ic_close_black)
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        setImmersive(true)
        toolbar.applyTopInsetAsPadding()

        // Update UI.
        viewModel.render(viewLifecycleOwner, this, this)

        setupValidation()

        // Submit is dispatched only when the rules set in setupValidation pass, and a failed check
        // sends no action.
        recoveryButton.setOnClickListener {
            if (validator.validate()) {
                viewModel.handleAction(RestoreAccessAction.Submit)
            }
        }
    }

    private fun setContactText(text: String) {
        contactEditText.setText(text)
    }

    private fun setupValidation() {
        // The contact field gets two rules, a non-empty check and the pattern list below, each
        // with its own error string.
        validator.replaceAll {
            rulesFor(contactEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty), false))
                // The contact may be a phone with "+" and 9–15 digits, 9–15 bare digits, or an
                // email; it passes when at least one of them matches. "+123456789" passes; an
                // 8-digit number fails all three.
                addRule(RegexListValidator(listOf("^\\+[0-9]{9,15}$",
                    "^[0-9]{9,15}$",
                    "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$"),
                    getString(R.string.sign_in_email_or_phone_incorrect),
                    false))
            }
        }
    }

    private fun showRecoveryForm() {
        handle = lifecycleHelper.setOnMessageListener { message ->
            if (::contactEditText.isInitialized) {
                viewModel.handleAction(RestoreAccessAction.Recovery(contactEditText.text?.toString()?.trim() ?: "", message))
            }
        }.setOnResultListener { which, contact ->
            viewModel.handleAction(RestoreAccessAction.ShowError(which, contact))
        }.attach(requireActivity())
    }
}
