/*
 * Screen for linking a mobile phone account: the user picks an operator from a bottom sheet and
 * types a number with a fixed country and calling code. Taps become LinkingAction objects handed
 * to MobileLinkingViewModel. It answers with LinkingUpdate objects, which come back through
 * onStateChanged and are drawn by showOperator. The picker never writes the operator text itself;
 * it only dispatches an action and waits for the update. Validation rules are built in
 * onViewCreated and detached in onDestroyView, so they last only as long as the current view.
 */
package com.zenleza.mockup.transfer.freelancer.mobile.linking

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.TitleItem2
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.LayoutResources
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.LeftDrawableInputEditText
import com.zenleza.mockup.widget.edittext.PhoneFixedCodeEditText
import com.zenleza.mockup.widget.validation.PhoneFixedCodeValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.google.android.material.textfield.TextInputLayout

internal class MobileLinkingFragment : RoutedFragment(),
        StateChangeListener<LinkingUpdate> {

    override fun getLayoutId(): Int = LayoutResources.transferfreelancer_fragment_mobile_linking

    /**
     * Gates the bind button: validate() must pass on every attached rule before a phone is sent.
     */
    private val viewRuleManager = ViewRuleManager()

    /**
     * Assigned in onViewCreated; reading it before then, for example from an early state update,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var operatorInputLayout: TextInputLayout
    private lateinit var operatorEditText: LeftDrawableInputEditText

    private lateinit var phoneFixedCodeEditText: PhoneFixedCodeEditText

    /**
     * Created on first access and kept in viewModelStore, so the factory runs only when the store
     * has no instance yet. A recreated view gets the same view model and its chosen operator.
     */
    private val viewModel: MobileLinkingViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return MobileLinkingViewModel(
                        parentRouter,
                        activityRouter,
                        resolve(ScreenFactory::class.java, null, null),
                        ListRequests(),
                        resolve(ServiceLocator::class.java, null, null)
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(MobileLinkingViewModel::class.java)
    }

    /**
     * Order matters: the bottom sheet rows are built from this list, and the tapped row index is
     * used to read back into it.
     */
    private val operators = listOf(
            MobileOperator.MTS,
            MobileOperator.BEELINE,
            MobileOperator.MEGAFON,
            MobileOperator.TELE2_ROSTELECOM
    )

    /**
     * isImmediate is not used; every OperatorChanged is drawn the same way.
     */
    override fun onStateChanged(update: LinkingUpdate, isImmediate: Boolean) {
        when (update) {
            is LinkingUpdate.OperatorChanged -> {
                showOperator(update.type)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the rules bound to the old views; the next onViewCreated builds a fresh set with
        // replaceAll.
        viewRuleManager.detachAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        setImmersive(true)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(StringResources.transfer_freelancer_mobile_title)
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        toolbar.setNavigationOnClickListener {
            // Hides the soft keyboard before leaving, so it does not stay open over the previous
            // screen.
            DeviceUtils.hideKeyboardForView(operatorEditText)
            parentRouter.exit()
        }

        operatorInputLayout = view.findViewById(ViewIds.operator_input_layout)
        operatorEditText = view.findViewById(ViewIds.mobile_phone_operator)

        operatorEditText.setOnClickListener {
            // Rows are rebuilt on every tap from operators, each with its title string and icon.
            val items = operators.map { TitleItem2(getString(it.titleResId), it.iconResId) }
            CustomBottomSheetDialog.show(items, getString(StringResources.toolbar_title_operator_select), childFragmentManager) {
                // it is the tapped row index, so 1 maps to BEELINE. The pick only goes to the view
                // model; the field changes when OperatorChanged comes back.
                viewModel.handleAction(LinkingAction.OperatorSelected(operators[it]))
            }
        }

        phoneFixedCodeEditText = view.findViewById(ViewIds.phone)
        // Pins the country and calling code; the two validators below check what the user types
        // into this field.
        phoneFixedCodeEditText.setCountryAndCallingCode(Country2.CountryRU.alpha2Code, "+7")

        // replaceAll swaps out any earlier rule set, so a rebuilt view does not stack duplicate
        // rules.
        viewRuleManager.replaceAll {
            rulesFor(phoneFixedCodeEditText) {
                // Two checks on the phone, each with its own error text: it must not be empty, and
                // it must be a valid phone.
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                addRule(PhoneFixedCodeValidator(getString(StringResources.content_common_phone_incorrect)))
            }
            // Fails while the field is empty; showOperator fills it once an operator is chosen.
            rulesFor(operatorEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
            }
        }

        val button = view.findViewById<ContainedButton>(ViewIds.bind_account)

        button.setOnClickListener {
            // PhoneEntered is sent only if the whole form is valid; if validate() fails, nothing
            // is sent.
            if (viewRuleManager.validate()) {
                viewModel.handleAction(LinkingAction.PhoneEntered(phoneFixedCodeEditText.phone))
            }
        }

        // Called last so that every lateinit view is assigned before any update can reach
        // onStateChanged and showOperator.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun showOperator(operator: MobileOperator) {
        // setText takes the string resource id directly; the operator icon goes on the left and
        // the dropdown arrow on the right.
        operatorEditText.setText(operator.titleResId)
        operatorEditText.setCompoundDrawablesWithIntrinsicBounds(operator.iconResId, 0, DrawableIds.ic_dropdown_arrow, 0)
        // Clears a "required" error left by an earlier failed validate, since the field now has
        // text.
        operatorInputLayout.error = null
    }
}
