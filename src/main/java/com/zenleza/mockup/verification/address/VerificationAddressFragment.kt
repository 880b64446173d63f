/*
 * Drives the address step of a verification flow. onViewCreated looks up the views, picks a
 * continue button, builds a VerificationFieldsUi over three containers and subscribes to a
 * VerificationAddressViewModel through render. States arrive in onStateChanged. User input goes
 * back to the view model as VerificationAddressUpdate values: submit, save, country change, picker
 * and retry. When the parent is a VerificationParentFragment, its continue button, toolbar and
 * loading state are used in place of local ones.
 */
package com.zenleza.mockup.verification.address

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.verification.parent.VerificationFieldsUi
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.ProgressView
import com.zenleza.mockup.widget.edittext.SimpleCountryTextInputEditText

class VerificationAddressFragment : RoutedFragment(), StateChangeListener<AddressVerificationState> {

    private lateinit var infoContainer: LinearLayout
    private lateinit var errorContainer: LinearLayout
    private lateinit var notificationsContainer: View
    private lateinit var continueButton: View
    private lateinit var subtitle: TextView

    /**
     * Created in onViewCreated after the containers it needs are found. Binding, validation and
     * value collection all go through it, and onDestroyView clears it.
     */
    private lateinit var fieldsUi: VerificationFieldsUi

    private lateinit var countryInputLayout: BaseTextInputLayout
    private lateinit var countryTextInputEditText: SimpleCountryTextInputEditText

    private lateinit var postalCodeInputLayout: BaseTextInputLayout
    private lateinit var postalCodeTextInputEditText: BaseTextInputEditText

    private lateinit var regionInputLayout: BaseTextInputLayout
    private lateinit var regionTextInputEditText: BaseTextInputEditText

    private lateinit var cityInputLayout: BaseTextInputLayout
    private lateinit var cityInputEditText: BaseTextInputEditText

    private lateinit var addressInputLayout: BaseTextInputLayout
    private lateinit var addressInputEditText: BaseTextInputEditText

    private lateinit var progressView: ProgressView

    /**
     * Lazy, and resolved through the parent, so it must first be read while the fragment is
     * attached; its flow is handed to the address view model.
     */
    private val flowViewModel by lazy { findParentViewModel<VerificationFlowViewModel>(this, VerificationFlowViewModel::class.java) }

    /**
     * Kept in this fragment's own viewModelStore, so the factory runs only when that store has no
     * instance yet. The router, scope and flow it captures come from the first creation. The
     * factory ignores modelClass and always builds a VerificationAddressViewModel, so the cast
     * holds only because the lookup key is that class.
     */
    private val addressViewModel: VerificationAddressViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return VerificationAddressViewModel(
                    flowViewModel.flow,
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    resolveRouter(),
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    DependencyLocator.resolve(AuthManager::class.java, null, null),
                    DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    getScopeOrNull()
                ) as T
            }
        })[VerificationAddressViewModel::class.java]
    }

    override fun getLayoutId(): Int = R.layout.verification_fragment_address

    /**
     * Field values are sent as SaveFields before fieldsUi.clear(); swapping the two steps would
     * collect values from cleared fields.
     */
    override fun onDestroyView() {
        addressViewModel.onAction(VerificationAddressUpdate.SaveFields(fieldsUi.collectValues()))
        fieldsUi.clear()

        super.onDestroyView()
    }

    /**
     * Shows the continue button, passes true to the parent's loading state and removes any error
     * in the progress view.
     */
    override fun onCleared() {
        continueButton.visibility = View.VISIBLE
        setParentLoading(true)
        progressView.dismissError()
    }

    /**
     * INVISIBLE keeps the button's space in the layout. The error view is sized by
     * measureOffsetHeight.
     */
    override fun onMessage(message: String?) {
        continueButton.visibility = View.INVISIBLE
        setParentLoading(false)
        progressView.showError(message, measureOffsetHeight())
    }

    /**
     * With a VerificationParentFragment parent, the result is the parent view height minus its
     * toolbar height: 1920 - 168 = 1752. Otherwise it is the parent height minus this view's top:
     * 1920 - 300 = 1620. Before layout, heights are 0, so the result can be 0 or negative.
     */
    private fun measureOffsetHeight(): Int {
        return if (parentFragment is VerificationParentFragment) {
            requireParentFragment().view.notNull()
                .height - (parentFragment as VerificationParentFragment).toolbar.height
        } else {
            requireParentFragment().view.notNull()
                .height - view.notNull().top
        }
    }

    /**
     * Used only by the view model factory. It prefers the parent's navigator so that screens
     * opened from here go through the parent; otherwise it falls back to activityRouter.
     */
    private fun resolveRouter() = if (parentFragment is ScreenNavigatorHolder) {
        (parentFragment as ScreenNavigatorHolder).navigator
    } else {
        activityRouter
    }

    /**
     * Sends CountryChange only if some fields belong to the "residenceCountry" group. The
     * country's numericCode is passed under that same key as the parent value. With no such
     * fields, only a log entry is written.
     */
    private fun onCountryChange(country: Country) {
        val dependentFields = fieldsUi.getFieldNamesInGroup("residenceCountry")
        if (dependentFields.isNotEmpty()) {
            addressViewModel.onAction(
                VerificationAddressUpdate.CountryChange(
                    country,
                    dependentFields,
                    mapOf("residenceCountry" to country.numericCode)
                )
            )
        } else {
            LogDispatcher.instance.logThrowable("There are no fields dependent on a field residenceCountry")
        }
    }

    /**
     * Has no effect unless the parent is a VerificationParentFragment.
     */
    private fun setParentLoading(loading: Boolean) {
        if (parentFragment is VerificationParentFragment) {
            (parentFragment as VerificationParentFragment).setLoadingState(loading)
        }
    }

    /**
     * Runs for every LoadedState, so the click listener and field bindings are replaced each time.
     * The postal code, region, city and address inputs are bound from billingAddress,
     * mailingAddress, residenceAddress and workAddress in that order. The country input takes
     * mainAddress and document and stays editable.
     */
    private fun bindFields(state: AddressVerificationState.LoadedState) {
        countryTextInputEditText.setOnClickListener {
            // The keyboard is hidden before the picker is requested so it does not cover the
            // picker.
            DeviceUtils.hideKeyboard(requireActivity())
            addressViewModel.onAction(VerificationAddressUpdate.OpenCountryPicker)
        }

        fieldsUi.bind(state.extras, false, func = {
            bindTextField(state.billingAddress, postalCodeInputLayout, postalCodeTextInputEditText)
            bindTextField(state.mailingAddress, regionInputLayout, regionTextInputEditText)
            bindTextField(state.residenceAddress, cityInputLayout, cityInputEditText)
            bindTextField(
                state.workAddress,
                addressInputLayout,
                addressInputEditText
            )
            bindCountryField(
                state.mainAddress,
                state.document,
                countryInputLayout,
                countryTextInputEditText,
                readOnly = false
            )
        })
    }

    /**
     * EmptyState is matched by equality and only sets the subtitle. Any state other than
     * EmptyState or LoadedState is ignored here.
     */
    override fun onStateChanged(update: AddressVerificationState, hasUpdate: Boolean) {
        if (update == AddressVerificationState.EmptyState) {
            subtitle.text = getString(R.string.content_verification_header_remediation)
            return
        }

        if (update is AddressVerificationState.LoadedState) {
            bindFields(update)
        }
    }

    /**
     * render is called last so that any state delivered from then on finds every lateinit view and
     * fieldsUi already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        countryInputLayout = view.findViewById(R.id.residence_country_input_layout)
        countryTextInputEditText = view.findViewById(R.id.residence_country_edittext)

        postalCodeInputLayout = view.findViewById(R.id.residence_postal_code_input_layout)
        postalCodeTextInputEditText = view.findViewById(R.id.residence_postal_code_edittext)

        regionInputLayout = view.findViewById(R.id.residency_region_input_layout)
        regionTextInputEditText = view.findViewById(R.id.residence_region_edittext)

        cityInputLayout = view.findViewById(R.id.residence_city_input_layout)
        cityInputEditText = view.findViewById(R.id.residence_city_edittext)

        addressInputLayout = view.findViewById(R.id.residence_address_input_layout)
        addressInputEditText = view.findViewById(R.id.residence_address_edittext)

        infoContainer = view.findViewById(R.id.info_container)
        errorContainer = view.findViewById(R.id.error_container)
        notificationsContainer = view.findViewById(R.id.notifications_container)

        subtitle = view.findViewById(R.id.subtitle)

        // The parent's continue button gets this step's text. In both cases the button is made
        // visible and submits only when fieldsUi.validate() returns true, sending the values from
        // collectValues(true).
        continueButton = if (parentFragment is VerificationParentFragment) {
            (parentFragment as VerificationParentFragment).continueButton.apply {
                text = getString(R.string.btn_dialog_common_continue)
            }
        } else {
            view.findViewById<View>(R.id.continue_button)
        }.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                if (fieldsUi.validate()) {
                    addressViewModel.onAction(VerificationAddressUpdate.SubmitFields(fieldsUi.collectValues(true)))
                }
            }
        }

        progressView = view.findViewById(R.id.progress)
        // The error is dismissed before RetryRequest so the view does not keep the old message
        // during the retry.
        progressView.setOnRetryListener {
            progressView.dismissError()
            addressViewModel.onAction(VerificationAddressUpdate.RetryRequest)
        }

        // The trailing lambda gets a nullable country; a null country is dropped and any other is
        // passed to onCountryChange.
        fieldsUi = VerificationFieldsUi(
            notificationsContainer,
            infoContainer,
            errorContainer
        ) { it?.let(::onCountryChange) }

        // Tied to viewLifecycleOwner so that updates stop with the view rather than the fragment;
        // this fragment fills both of the last two parameters.
        addressViewModel.render(
            viewLifecycleOwner,
            this,
            this
        )
    }
}
