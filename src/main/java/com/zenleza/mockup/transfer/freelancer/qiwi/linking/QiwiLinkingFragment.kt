/*
 * Shows a screen where the user picks a calling country and enters a phone number, backed by a
 * lazily built view model. Tapping the country field hides the keyboard and sends
 * LinkingAction.ShowCallingCode. The bind button checks the phone field's rules and sends
 * LinkingAction.SubmitPhone only when they pass. The fragment passes itself as the state listener
 * to render, and a non-silent CountryChanged update is written into both fields. Views are looked
 * up in onViewCreated, so the click handlers and onStateChanged depend on that having run first.
 */
package com.zenleza.mockup.transfer.freelancer.qiwi.linking

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.model.Country as ModelCountry
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.LayoutResources
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.edittext.PhoneFixedCodeEditText
import com.zenleza.mockup.widget.edittext.SimpleCountryTextInputEditText
import com.zenleza.mockup.widget.validation.PhoneFixedCodeValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class QiwiLinkingFragment : RoutedFragment(), StateChangeListener<QiwiLinkingUpdate> {
    /**
     * The view model is created on first access in onViewCreated, while requireContext and the
     * routers are usable. It is keyed on this fragment's viewModelStore, so the factory runs only
     * when no stored instance exists.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast to T holds because this factory is only requested for
                // QiwiLinkingViewModel.
                return QiwiLinkingViewModel(parentRouter,
                    activityRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    PhoneNumberUtil.createInstance(requireContext()),
                    ListRequests(),
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null)) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(QiwiLinkingViewModel::class.java)
    }

    private lateinit var phoneEditText: PhoneFixedCodeEditText
    private lateinit var countryEditText: SimpleCountryTextInputEditText
    /**
     * Lives as long as the fragment instance while views are recreated, so rules are replaced on
     * each onViewCreated and detached in onDestroyView.
     */
    private val validator = ViewRuleManager()

    override fun getLayoutId(): Int = LayoutResources.transferfreelancer_fragment_qiwi_linking

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with replaceAll in onViewCreated, which binds rules to the new phone field the
        // next time a view is created.
        validator.detachAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        setImmersive(true)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(StringResources.transfer_freelancer_qiwi_title)
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        toolbar.setNavigationOnClickListener {
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            KeyboardUtils.hideKeyboard(phoneEditText)
            parentRouter.exit()
        }

        countryEditText = view.findViewById(ViewIds.residence_country_edittext)
        countryEditText.setOnClickListener {
            KeyboardUtils.hideKeyboardFromFragment(this)
            viewModel.onAction(LinkingAction.ShowCallingCode)
        }

        phoneEditText = view.findViewById(ViewIds.phone)
        // The phone field gets an empty-text rule and a phone-format rule, each with its own error
        // string.
        validator.replaceAll {
            rulesFor(phoneEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                addRule(PhoneFixedCodeValidator(getString(StringResources.content_common_phone_incorrect)))
            }
        }
        val button = view.findViewById<ContainedButton>(ViewIds.bind_account)
        button.setOnClickListener {
            // When validation fails nothing is sent to the view model.
            if (validator.validate()) {
                viewModel.onAction(LinkingAction.SubmitPhone(phoneEditText.phone))
            }
        }

        // The fragment is passed as the StateChangeListener, tied to the view lifecycle owner
        // rather than the fragment itself.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(update: QiwiLinkingUpdate, silent: Boolean) {
        when (update) {
            is QiwiLinkingUpdate.CountryChanged -> if (!silent) applyCountry(update.callingCountry)
        }
    }

    // Shows the selected calling country in both the country field and the phone field.
    private fun applyCountry(country: Country) {
        // Converts the domain Country into the model Country type the country field accepts.
        countryEditText.country = ModelCountry(country.countryName, 0, country.regionCode)
        phoneEditText.setCountryAndCallingCode(country.regionCode, country.callingCode)
    }
}
