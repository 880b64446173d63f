/*
 * Actions the email verification screen sends to its view model.
 */
package com.zenleza.mockup.verification.contact.email

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.verification.service.LockAwareApiClient
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator

class VerificationEmailFragment : RoutedFragment(),
        StateChangeListener<EmailContact> {
    override fun getLayoutId(): Int = LayoutIds.verification_fragment_email
    /**
     * Lazy, so the parent flow view model is looked up only after the fragment is attached to its
     * parent.
     */
    private val flowViewModel by lazy { findParentViewModel(VerificationFlowViewModel::class.java) }
    /**
     * ViewModelProvider keeps the instance in this fragment's store, so the factory runs once and
     * the same view model survives configuration changes.
     */
    private val emailViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val service = LockAwareApiClient(resolve(StatusSource::class.java, null, null))
                return VerificationEmailViewModel(service, flowViewModel.fullScreenRouter,
                        resolve(ScreenFactory::class.java, null, null)) as T
            }
        }).get(VerificationEmailViewModel::class.java)
    }

    /**
     * Holds the field rules; it is filled in onViewCreated and detached in onDestroyView, so it
     * never outlives the view.
     */
    private val validator = ViewRuleManager()
    private lateinit var continueButton: ContainedButton
    private lateinit var emailEditText: BaseTextInputEditText

    /**
     * Only EmailValue states write to the field; any other EmailContact state leaves the typed
     * text untouched.
     */
    override fun onStateChanged(newState: EmailContact, isRestored: Boolean) {
        (newState as? EmailContact.EmailValue)?.apply {
            emailEditText.setText(newState.email)
        }
    }

    private fun focusEmailField() {
        // Posting defers focus and the keyboard until the view has been laid out. The
        // isInitialized check guards this deferred block.
        emailEditText.post {
            if (this::emailEditText.isInitialized) {
                emailEditText.requestFocus()
                DeviceUtils.showKeyboard(activity)
            }
        }
    }

    /**
     * Validators and the focus listener are released before super so nothing keeps a reference to
     * the destroyed view.
     */
    override fun onDestroyView() {
        validator.detachAll()
        emailEditText.clearFocus()
        emailEditText.onFocusChangeListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Skipped while a dialog is up, so the keyboard does not open over it.
        if (!isDialogShowing) {
            focusEmailField()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(true)
        emailEditText = view.findViewById(ViewIdResources.email_edit_text)
        // The example hint shows only while the field has focus.
        emailEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            emailEditText.hint = if (hasFocus) "info@example.com" else null
        }
        // Throws ClassCastException if this fragment is hosted by any other parent. The button is
        // shared, and setting its click listener replaces whatever the previous screen installed.
        continueButton = (parentFragment as VerificationParentFragment).continueButton
        continueButton.visibility = View.VISIBLE
        continueButton.setOnClickListener {
            // Nothing is submitted unless every rule passes; the text is read at click time.
            if (validator.validate()) {
                emailViewModel.handleAction(VerificationEmailAction.SubmitEmail(emailEditText.text.toString()))
            }
        }
        validator.replaceAll {
            rulesFor(emailEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty), false))
                // e-mail address format
                addRule(RegexValidator("^[a-zA-Z0-9.!#\$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$",
                        getString(StringResources.content_common_email_incorrect), false, false))
            }
        }

        // Registers this fragment for state updates tied to the view lifecycle, after the views it
        // writes to exist.
        emailViewModel.render(viewLifecycleOwner, this, this)
    }
}
