/*
 * Runs the phone step of sign-up. It builds its SignUpPhoneViewModel through an inline factory
 * that gathers dependencies from DependencyLocator, the activity router and the fragment scope.
 * The country field, continue button, back press and view teardown are turned into
 * SignUpPhoneEvent values passed to handleAction. SignUpPhoneUpdate values come back through
 * onStateChanged and are drawn onto the fields or shown as a discard dialog. The view fields are
 * bound in onViewCreated and are only valid after that call.
 */
package com.zenleza.mockup.signup.ui.phone

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.signup.R
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.edittext.SimpleCountryTextInputEditText as CountryTextInputEditText
import com.zenleza.mockup.widget.edittext.PhoneFixedCodeEditText

class SignUpPhoneFragment : RoutedFragment(), StateChangeListener<SignUpPhoneUpdate> {

    /**
     * Created on first access. Because the provider uses this fragment's own viewModelStore, the
     * factory runs only when no stored instance exists, so the view model outlives view
     * re-creation.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            object : ViewModelProvider.Factory {
                // The clazz argument is ignored and a SignUpPhoneViewModel is always built, so the
                // cast to T holds only for requests of that class, as in the lookup below.
                override fun <T : ViewModel> create(clazz: Class<T>): T {
                    val serviceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                    val router = activityRouter
                    val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                    val scope = getScopeNotNull()
                    // A new VerificationRepositoryImpl is built for each view model instead of
                    // being resolved from the locator.
                    val signUpPhoneInteractor = VerificationRepositoryImpl()
                    val analyticsTracker = DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
                    return SignUpPhoneViewModel(
                        serviceLocator,
                        router,
                        screenFactory,
                        signUpPhoneInteractor,
                        scope,
                        analyticsTracker
                    ) as T
                }
            }
        )[SignUpPhoneViewModel::class.java]
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.signup_phone_fragment

    /**
     * Bound in onViewCreated. Reading any of these earlier throws because they are lateinit.
     */
    private lateinit var countryEditText: CountryTextInputEditText
    private lateinit var phoneInputLayout: BaseTextInputLayout
    private lateinit var phoneEditText: PhoneFixedCodeEditText
    private lateinit var continueBtn: ContainedButton

    override fun onDestroyView() {
        // Sends the phone's digits and its displayed text as a draft before the view is torn down,
        // so the view model holds the latest input.
        with(viewModel) { handleAction(SignUpPhoneEvent.PhoneDraft(phoneEditText.phone, phoneEditText.text.toString())) }
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        viewModel.handleAction(SignUpPhoneEvent.BackPressed)
        // Always returns true, so the back press is consumed here and the view model decides what
        // happens next, such as asking for the discard dialog.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Posted so that focus and selection run after the view is attached. The cursor goes to
        // the end of the text, or to 0 when the text is null.
        phoneEditText.post {
            phoneEditText.requestFocus()
            phoneEditText.setSelection(phoneEditText.text?.length ?: 0)

            DeviceUtils.instance.showKeyboard(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        setImmersive(true)
        toolbar.applyTopInsetAsPadding()

        toolbar.setTitle(R.string.content_common_phone)
        toolbar.setContentInsetsRelative(ResourceUtils.dpToPx(20), 0)

        val countryInputLayout: BaseTextInputLayout = view.findViewById(R.id.country_input_layout)
        countryEditText = view.findViewById(R.id.country_edittext)
        phoneInputLayout = view.findViewById(R.id.phone_input_layout)
        phoneEditText = view.findViewById(R.id.phone)
        continueBtn = view.findViewById(R.id.continue_button)

        // Both forms of the number are sent: phone with the digits only, and text with the
        // formatting as displayed.
        continueBtn.setOnClickListener {
            viewModel.handleAction(
                SignUpPhoneEvent.ContinueClicked(
                    phoneEditText.phone,
                    phoneEditText.text.toString()
                )
            )
        }
        countryEditText.setOnClickListener {
            // The keyboard is hidden first so it does not cover the country picker that the click
            // leads to.
            KeyboardUtils.hideKeyboardFromFragment(this)
            viewModel.handleAction(SignUpPhoneEvent.CountryClicked)
        }

        // Registers this fragment as the listener for updates, tied to viewLifecycleOwner so the
        // link follows the view's lifetime.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(update: SignUpPhoneUpdate, fromUser: Boolean) {
        when (update) {
            is SignUpPhoneUpdate.PhoneChanged -> {
                // The field is rewritten only when the update is marked fromUser and differs from
                // what it holds. For example, if the field has 5551234 and the update is 5551234,
                // setText is skipped and the cursor stays put.
                if (phoneEditText.phone != update.value && fromUser)
                    phoneEditText.setText(update.value)
            }
            is SignUpPhoneUpdate.CountrySelected -> {
                // The display name comes from the country's string resource, and numericCode is
                // parsed with toInt, which throws on non-numeric text.
                countryEditText.country = Country(getString(update.country.nameResId), update.country.numericCode.toInt(), update.country.alpha2Code)
                phoneEditText.setCountryAndCallingCode(update.country.alpha2Code, update.callingCode)
            }
            is SignUpPhoneUpdate.ErrorMessage -> {
                // The error text is looked up from its resource id. Nothing in this method clears
                // an earlier error.
                phoneInputLayout.setError(getString(update.errorResId))
            }
            // The when needs no else branch because SignUpPhoneUpdate is sealed and every subtype
            // is listed.
            SignUpPhoneUpdate.ShowDiscardDialog -> showDiscardDialog()
        }
    }

    private fun showDiscardDialog() {
        // Only OK sends DiscardConfirmed; Cancel just closes the dialog with no event.
        MaterialDialog(requireContext()).show {
            message(R.string.sign_up_discard_dialog)
            positiveButton(R.string.btn_dialog_common_ok) {
                viewModel.handleAction(SignUpPhoneEvent.DiscardConfirmed)
            }
            negativeButton(R.string.btn_dialog_common_cancel)
        }
    }
}
