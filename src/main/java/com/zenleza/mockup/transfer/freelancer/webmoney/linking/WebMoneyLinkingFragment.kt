/*
 * Shows a form for entering a WebMoney wallet number and, once the number passes validation, hands
 * it to the view model as a link action. onViewCreated sets up the toolbar, looks up the views and
 * starts rendering, then installs the validation rules and the button listener. The input field
 * must be assigned before setupValidation runs, because the rules are attached to that field. Back
 * navigation hides the keyboard for the field and exits through the parent router.
 */
package com.zenleza.mockup.transfer.freelancer.webmoney.linking

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.transferfreelancer.R
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager

class WebMoneyLinkingFragment : RoutedFragment() {

    override fun getLayoutId(): Int = layoutResId

    lateinit private var webMoneyWalletEditText: BaseTextInputEditText
    lateinit private var bindAccountBtn: ContainedButton

    /**
     * The view model is created on first access. ViewModelProvider returns the instance already in
     * this fragment's viewModelStore, so the factory only runs when none is stored. In that case
     * it builds the view model from the fragment's two routers, two located services and a new
     * ListRequests.
     */
    val viewModel: WebMoneyLinkingViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val forwardRouter = activityRouter
                val backRouter = parentRouter
                val dataRepository = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val interactor = ListRequests()
                return WebMoneyLinkingViewModel(forwardRouter, backRouter, screenFactory, interactor, dataRepository) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(WebMoneyLinkingViewModel::class.java)
    }
    private val layoutResId = R.layout.transferfreelancer_fragment_wm_linking

    /**
     * Holds the rules for each field; validate() checks them and decides whether the link action
     * is sent.
     */
    private val formValidator = ViewRuleManager()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        immersive = true
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.toolbar_title_transfer_to_webmoney)
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
        toolbar.setNavigationOnClickListener{
            DeviceUtils.hideKeyboardForView(webMoneyWalletEditText)
            parentRouter.exit()
        }
        val webMoneyWalletInputLayout = view.findViewById<BaseTextInputLayout>(R.id.wm_wallet_input_layout)
        webMoneyWalletEditText = view.findViewById(R.id.wm_wallet_edit_text)

        bindAccountBtn = view.findViewById(R.id.bind_account)

        // This is the first access of viewModel, so the factory above runs here if no instance is
        // stored yet.
        viewModel.render(viewLifecycleOwner, null, this)

        // This must run after webMoneyWalletEditText is assigned, because rulesFor reads that
        // lateinit field and would throw if it were still unset.
        setupValidation()

        bindAccountBtn.setOnClickListener {
            // The action is sent only when the form passes its rules, and the raw field text
            // becomes the wallet number.
            if(formValidator.validate()){
                viewModel.handleAction(WebMoneyLinkingAction.LinkAccount(webMoneyWalletEditText.text.toString()))
            }
        }
    }

    private fun setupValidation(){
        formValidator.replaceAll {
            rulesFor(webMoneyWalletEditText) {
                // The required rule is added before the pattern rule. Under the pattern below,
                // Z123456789012 matches, while E12345 (too few digits) and X123456789012 (wrong
                // letter) do not.
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
                // Wallet number: letter Z or E followed by 12 digits
                addRule(RegexValidator("^([ZE])\\d{12}$", getString(R.string.error_edittext_transfer_to_webmoney_wallet_webmoney_incorrect), false, false))
            }
        }
    }
}
