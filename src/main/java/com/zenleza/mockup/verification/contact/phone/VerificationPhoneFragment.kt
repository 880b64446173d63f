/*
 * Shows a phone-number form inside a verification parent screen and connects it to a view-model.
 * Continue and country taps, plus view teardown, become PhoneEvent values passed to onAction.
 * PhoneUpdate values come back through onStateChanged, which writes them into the fields. Views
 * and form rules are set up in onViewCreated and released in onDestroyView.
 */
package com.zenleza.mockup.verification.contact.phone

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.verification.service.LockAwareApiClient
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.edittext.CountryTextInputEditText
import com.zenleza.mockup.widget.edittext.PhoneFixedCodeEditText
import com.zenleza.mockup.widget.validation.PhoneFixedCodeValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager

class VerificationPhoneFragment : RoutedFragment(), StateChangeListener<PhoneUpdate> {

    /**
     * Resolved lazily from an enclosing fragment on first use, which happens inside the factory
     * below.
     */
    private val flowViewModel: VerificationFlowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }

    private val phoneViewModel: VerificationPhoneViewModel by lazy {
        // The factory ignores the requested class and always builds VerificationPhoneViewModel
        // from located services, the flow's full-screen router and a LockAwareApiClient, then
        // casts the result to T.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                    VerificationPhoneViewModel(
                            DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                            flowViewModel.fullScreenRouter,
                            DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                            LockAwareApiClient(DependencyLocator.resolve(StatusSource::class.java, null, null))
                    ) as T
        }
        // Scoped to this fragment's own store, so the factory runs only on the first get and later
        // gets return the same instance.
        ViewModelProvider(viewModelStore, factory).get(VerificationPhoneViewModel::class.java)
    }

    override fun getLayoutId(): Int = LayoutIds.verification_fragment_phone

    /**
     * Held by the fragment rather than the view; its rules are replaced in onViewCreated and
     * detached in onDestroyView.
     */
    private val formValidator = ViewRuleManager()

    /**
     * Assigned in onViewCreated; reading them earlier throws, so the posted blocks test
     * isInitialized before use.
     */
    private lateinit var phoneEditText: PhoneFixedCodeEditText
    private lateinit var countryEditText: CountryTextInputEditText
    private lateinit var phoneInputLayout: BaseTextInputLayout


    /**
     * Request focus and show keyboard.
     */
    private fun focusPhoneEditText() {
        // Posting runs the block later from the view's message queue rather than inside the
        // current lifecycle callback.
        phoneEditText.post {
            if (this::phoneEditText.isInitialized) {
                phoneEditText.requestFocus()
                DeviceUtils.instance.showKeyboard(activity)
            }
        }
    }

    override fun onStateChanged(update: PhoneUpdate, fromKeyboard: Boolean) {
        when (update) {
            is PhoneUpdate.PhoneChanged -> {
                // Text is rewritten only when it differs and fromKeyboard is true; for example, a
                // field showing 555 with an update of 5551 and fromKeyboard false stays as it is.
                if (phoneEditText.phone != update.value && fromKeyboard) {
                    phoneEditText.setText(update.value)
                }
            }
            is PhoneUpdate.CountryChanged -> {
                countryEditText.country = update.country
                // Both the country field and the phone field's fixed prefix are set from one
                // update, so the country and the calling code stay in step.
                phoneEditText.setCountryAndCallingCode(
                        update.country.alpha2Code,
                        update.callingCode
                )
            }
            is PhoneUpdate.ErrorMessage -> {
                // The message is resolved from its resource id and shown on the phone layout, not
                // on the edit text.
                phoneInputLayout.error = getString(update.messageResId)
            }
        }
    }

    override fun onDestroyView() {
        // Sent first, while the views still hold the input: both the phone value and the displayed
        // text.
        phoneViewModel.onAction(PhoneEvent.Saved(phoneEditText.phone, phoneEditText.text.toString()))

        // Rules are detached so the next onViewCreated can attach fresh ones to new views.
        formValidator.detachAll()
        phoneEditText.clearFocus()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Focus and the keyboard are skipped while isDialogShowing is true.
        if (isDialogShowing.not()) {
            focusPhoneEditText()
        }

        // A second posted block moves the cursor past the last character; null text gives position
        // 0.
        phoneEditText.post {
            if (this::phoneEditText.isInitialized) {
                if (isDialogShowing.not()) phoneEditText.requestFocus()
                phoneEditText.setSelection(phoneEditText.text?.length ?: 0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(true)
        val countryLayout: BaseTextInputLayout = view.findViewById(ViewIdResources.country_input_layout)
        countryEditText = view.findViewById(ViewIdResources.country_edittext)
        phoneInputLayout = view.findViewById(ViewIdResources.phone_input_layout)
        phoneEditText = view.findViewById(ViewIdResources.phone)

        // The cast requires the parent to be a VerificationParentFragment; any other parent throws
        // ClassCastException.
        val continueButton = (parentFragment as VerificationParentFragment).continueButton
        continueButton.visibility = View.VISIBLE
        continueButton.setOnClickListener { view ->
            if (formValidator.validate()) {
                phoneViewModel.onAction(PhoneEvent.Submit(phoneEditText.phone, phoneEditText.text.toString()))
            }
        }

        countryEditText.setOnClickListener {
            phoneViewModel.onAction(PhoneEvent.CountryClicked)
        }

        formValidator.replaceAll {
            rulesFor(phoneEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                addRule(PhoneFixedCodeValidator(getString(StringResources.content_common_phone_incorrect)))
            }
        }
        val viewLifecycleOwner = viewLifecycleOwner
        // Passes the view lifecycle and this fragment, which implements
        // StateChangeListener<PhoneUpdate>, so updates can reach onStateChanged.
        phoneViewModel.render(viewLifecycleOwner, this, this)

    }
}
