/*
 * Runs a bank payment form: it binds a fixed layout, checks the amount, details and dynamically
 * built bank fields, and sends what the user entered to a view model as actions. Each user change
 * (switching the wallet, editing the amount, tapping transfer) builds a DataViewModel snapshot
 * from the current views with buildTransferData and dispatches it. State updates arrive in
 * onStateChanged, and each one is mapped onto a single view setter. Subclasses supply the view
 * model, the bank account section and the template header. In onViewCreated the views must be
 * bound before validation, listeners and toolbar are set up, and rendering starts last so every
 * view field is assigned before a state arrives.
 */
package com.zenleza.mockup.transfer.common.bank.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.antifraud.TitledValue
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.bank.beneficiary.DropDownValue
import com.zenleza.mockup.bank.beneficiary.FieldSpec
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.ui.progress.hideProgress
import com.zenleza.mockup.contracts.ui.progress.showError
import com.zenleza.mockup.contracts.ui.progress.showProgress
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.common.R
import com.zenleza.mockup.bankfield.help.BankFieldFactory
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.CurrencyMoneyEditText
import com.zenleza.mockup.widget.ProgressView
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Subclasses implement the three abstract methods. attachBankAccountContainer runs inside
 * bindViews, so it always runs before any state is rendered.
 */
abstract class BaseBankPaymentFragment : RoutedFragment(), StateChangeListener<BankPaymentState> {

    private val layoutResId = R.layout.transfercommon_fragment_to_bank

    /**
     * Created on first use, because requireContext() needs the fragment to be attached. It builds
     * the dynamic bank field views and validates them alongside validator on the transfer tap.
     */
    private val fieldFactory by lazy { BankFieldFactory(requireContext()) }

    /**
     * Holds the rules for the amount and details inputs only. The dynamic bank fields are
     * validated by fieldFactory instead.
     */
    private val validator = ViewRuleManager()

    private lateinit var toolbar: Toolbar
    private lateinit var progressView: ProgressView
    private lateinit var walletsView: WalletsSwitcherView

    private lateinit var bankAccountContainer: LinearLayout
    private lateinit var moneyInputLayout: BaseTextInputLayout
    private lateinit var moneyEditText: CurrencyMoneyEditText
    private lateinit var outgoingAmountContainer: ViewGroup
    private lateinit var outgoingAmount: TextView
    private lateinit var exchangeRateContainer: ViewGroup
    private lateinit var exchangeRate: TextView
    private lateinit var partnerRateContainer: LinearLayout
    private lateinit var fieldsContainer: LinearLayout
    private lateinit var detailsEditText: BaseTextInputEditText
    private lateinit var buttonTransfer: ContainedButton

    /**
     * Assigned in bindViews rather than here, because it needs requireContext() and the view
     * model.
     */
    private lateinit var menuItemHandler: BankPaymentMenuHandler

    /**
     * When false, updateToolbarMenu inflates only the limits-and-help menu, so no edit item exists
     * to show or hide.
     */
    open val isTemplateEditEnabled: Boolean = true

    abstract fun attachBankAccountContainer(container: LinearLayout)
    abstract fun createViewModel(): BaseToBankPaymentViewModel
    abstract fun setTemplateHeader(template: PaymentTemplate)

    /**
     * The factory ignores modelClass and returns createViewModel(). ViewModelProvider keeps the
     * instance in viewModelStore under the BaseToBankPaymentViewModel key, so createViewModel runs
     * only when the store holds none yet, not again on every view recreation.
     */
    protected val viewModel: BaseToBankPaymentViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return createViewModel() as T
            }
        }).get(BaseToBankPaymentViewModel::class.java)
    }

    override fun getLayoutId(): Int = layoutResId

    /**
     * Dropping the focus listener releases the lambda installed by setDetailsHint, which refers to
     * this fragment's views.
     */
    override fun onDestroyView() {
        fieldFactory.clearErrors()
        detailsEditText.onFocusChangeListener = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the fragment leaves the foreground.
        DeviceUtils.instance.hideKeyboard(activity)
    }

    /**
     * The order matters: validation rules and listeners refer to views assigned in bindViews, and
     * render comes last because it can deliver states that touch any view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupValidation()
        bindListeners()
        setupToolbar()
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * The state names don't describe their target, so follow each branch. For example, TitleState
     * sets the amount error, LoadingState sets the button's enabled flag, Idle clears the form,
     * Reset shows the USD restriction popup, and CountState installs the details hint.
     */
    override fun onStateChanged(update: BankPaymentState, animated: Boolean) {
        when (update) {
            is BankPaymentState.ToggleState -> setProgressVisible(update.enabled)
            is BankPaymentState.MessageState -> showProgress(update.message)
            is BankPaymentState.BalancesLoaded -> setWallets(update.balances)
            is BankPaymentState.BalanceLoaded -> setCurrentBalance(update.balance)
            is BankPaymentState.VisibilityChanged -> updateToolbarMenu(update.visible)
            is BankPaymentState.TemplateLoaded -> bindHeader(update.bankTemplateInfo)
            is BankPaymentState.FieldsLoaded -> showFields(update.additionalFields, update.fieldsInfo)
            is BankPaymentState.CurrenciesLoaded -> setAvailableCurrencies(update.currencies)
            is BankPaymentState.AmountState -> moneyEditText.setAmount(update.amount, true)
            is BankPaymentState.SubtitleState -> setMoneyHelperText(update.subtitle)
            is BankPaymentState.TitleState -> setMoneyError(update.title)
            is BankPaymentState.LoadingState -> setTransferButtonEnabled(update.loading)
            is BankPaymentState.TextState -> setTransferButtonText(update.text)
            is BankPaymentState.HintState -> setOutgoingAmount(update.hint)
            is BankPaymentState.DescriptionState -> setExchangeRate(update.description)
            is BankPaymentState.FieldsState -> showPartnerRates(update.fields)
            is BankPaymentState.Idle -> resetForm()
            is BankPaymentState.ScopeState -> navigateTo(update.scope)
            is BankPaymentState.Reset -> showUsdRestrictionPopup()
            is BankPaymentState.CountState -> setDetailsHint(update.count)
        }
    }

    private fun bindViews(view: View) {
        with(view) {
            toolbar = findViewById(R.id.toolbar)
            setImmersive(false)
            toolbar.applyTopInsetAsPadding()
            progressView = findViewById(R.id.progress_view)
            val scrollView: ScrollView = findViewById(R.id.scroll_view)
            walletsView = findViewById(R.id.wallets_view)
            bankAccountContainer = findViewById(R.id.bank_account_container)
            // The subclass fills its bank account section at this point, after the container is
            // found and before the rest of the form is looked up.
            attachBankAccountContainer(bankAccountContainer)
            moneyInputLayout = findViewById(R.id.money_input_layout)
            moneyEditText = findViewById(R.id.money_edit_text)
            outgoingAmountContainer = findViewById(R.id.outgoing_amount_container)
            outgoingAmount = findViewById(R.id.outgoing_amount)
            exchangeRateContainer = findViewById(R.id.exchange_rate_container)
            exchangeRate = findViewById(R.id.exchange_rate)
            partnerRateContainer = findViewById(R.id.partner_rate_container)
            fieldsContainer = findViewById(R.id.fields_container)
            val detailsInputLayout: BaseTextInputLayout = findViewById(R.id.details_input_layout)
            detailsEditText = findViewById(R.id.details_edit_text)
            buttonTransfer = findViewById(R.id.button_transfer)
            menuItemHandler = BankPaymentMenuHandler(viewModel, requireContext(), this)
        }
    }

    private fun bindListeners() {
        // Hides the keyboard first, then sends the new balance together with a snapshot of the
        // whole form.
        walletsView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                DeviceUtils.instance.hideKeyboard(activity)
                viewModel.dispatch(BankPaymentAction.BalanceLoaded(balance, buildTransferData()))
            }
        })
        // Every amount change dispatches a full form snapshot, not just the new amount.
        moneyEditText.setOnValueChangedListener { _, _ -> viewModel.dispatch(BankPaymentAction.DataLoaded(buildTransferData())) }
        buttonTransfer.setOnClickListener {
            // Both validators run before the check, so each one can mark its own errors. Writing
            // the two calls inside one && would skip fieldFactory.validate() whenever the first
            // check fails. DataUpdated is sent only when both checks pass.
            val resultValidator = validator.validate()
            val resultBank = fieldFactory.validate()
            if (resultValidator && resultBank)
                viewModel.dispatch(BankPaymentAction.DataUpdated(buildTransferData()))
        }
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.transfer_bank_by_template)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener { parentRouter.exit() }
        toolbar.setOnMenuItemClickListener { item -> menuItemHandler.onMenuItemSelected(item) }
    }

    private fun setupValidation() {
        // Amount and details must both be non-empty, and the details text must also match the
        // pattern below.
        validator.replaceAll {
            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
            rulesFor(detailsEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
                // Latin letters, digits, common punctuation and line breaks, 1 to 120 characters
                val regex = "^[a-zA-Z_0-9\\(\\)\\{\\}\\[\\]\\ \\?\\!\\.,;:\\'\\`\\&\"\"\\\\\\/\\+\\-\\r\\n]{1,120}\$"
                addRule(RegexValidator(regex, getString(R.string.error_edittext_common_data_incorrect)))
            }
        }
    }

    private fun setWallets(balances: List<Balance>) {
        walletsView.setBalances(balances)
    }

    private fun setCurrentBalance(balance: Balance) {
        walletsView.selectCurrency(balance.currency, false)
    }

    /**
     * The template is kept as the toolbar's tag. The title is replaced only when the name has
     * non-blank text: a name of "  " trims to "" and keeps the title set in setupToolbar, while "
     * Rent " is shown untrimmed.
     */
    private fun bindHeader(template: PaymentTemplate) {
        toolbar.tag = template
        if (!template.templateName?.trim().isNullOrEmpty()) {
            toolbar.title = template.templateName
        }
        setTemplateHeader(template)
    }

    private fun setAvailableCurrencies(currencies: List<CurrencyCode>) {
        moneyEditText.availableCurrencies = currencies
    }

    private fun updateToolbarMenu(visible: Boolean) {
        // Clearing first stops repeated VisibilityChanged states from stacking duplicate menu
        // items. The flag only toggles the edit item.
        toolbar.menu.clear()

        toolbar.inflateToolbarMenu(R.menu.common_limits_and_help)
        if (isTemplateEditEnabled) {
            toolbar.inflateToolbarMenu(R.menu.transfercommon_template_edit)
            toolbar.menu.findItem(R.id.edit).isVisible = visible
        }
    }

    /**
     * Shows an error with a retry action on the progress view. Retry dispatches Idle to the view
     * model.
     */
    private fun showProgress(message: String?) {
        progressView.showError(message)
        progressView.setOnRetryListener {
            viewModel.dispatch(BankPaymentAction.Idle)
        }
    }

    private fun setProgressVisible(isEnabled: Boolean) {
        if (isEnabled) progressView.showProgress() else progressView.hideProgress()
    }

    /**
     * Restores the empty form: no helper text or error, no amount, a disabled button with the
     * default label, and the outgoing, exchange and partner rate rows hidden.
     */
    private fun resetForm() {
        setMoneyHelperText(null)
        setMoneyError(null)
        moneyEditText.setAmount(null, true)
        setTransferButtonEnabled(false)
        setTransferButtonText(getString(R.string.btn_transfer_proceed))
        setOutgoingAmount(null)
        setExchangeRate(null)
        showPartnerRates(null)
    }

    private fun setMoneyError(title: String?) {
        moneyInputLayout.error = title
    }

    private fun setMoneyHelperText(message: String?) {
        moneyInputLayout.helperText = message
    }

    private fun setOutgoingAmount(hint: String?) {
        // A null or empty hint hides the row. The text is assigned either way.
        outgoingAmountContainer.visibility = if (hint.isNullOrEmpty()) View.GONE else View.VISIBLE
        outgoingAmount.text = hint
    }

    private fun setExchangeRate(description: String?) {
        exchangeRateContainer.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        exchangeRate.text = description
    }

    @SuppressLint("SetTextI18n")
    private fun showPartnerRates(rates: List<TitledValue>?) {
        // The rows are rebuilt from scratch each time, and null or an empty list hides the
        // container. A rate with title "Fee" and subTitle "fixed" is shown on two lines as "Fee"
        // and "(fixed)".
        partnerRateContainer.removeAllViews()
        partnerRateContainer.visibility = if (rates.isNullOrEmpty()) View.GONE else View.VISIBLE
        rates?.forEach { field ->
            val view = LayoutInflater.from(context).inflate(R.layout.transfercommon_item_partner_rate, partnerRateContainer, false)
            view.findViewById<TextView>(R.id.description).text = if (field.subTitle.isNullOrEmpty()) field.title else "${field.title}\n(${field.subTitle})"
            view.findViewById<TextView>(R.id.rate).text = field.value
            partnerRateContainer.addView(view)
        }
    }

    /**
     * Rebuilds all dynamic fields and clears old errors, then prefills each field whose FieldSpec
     * tag has a key in values. Fields with no entry keep whatever createField gave them. The
     * transfer button becomes visible once fields are shown.
     */
    private fun showFields(fields: List<FieldSpec>, values: Map<TransferField, String>) {
        buttonTransfer.visibility = View.VISIBLE
        fieldsContainer.removeAllViews()
        fieldFactory.clearErrors()
        fields.forEach { spec ->
            val layout = createFieldLayout(spec)
            if (layout.tag is FieldSpec) {
                val descriptor = layout.tag as FieldSpec
                if (values.containsKey(descriptor.field)) {
                    layout.editText?.setText(values[descriptor.field])
                }
            }

            fieldsContainer.addView(layout)
        }
    }

    private fun createFieldLayout(field: FieldSpec): TextInputLayout {
        // Drop-down fields call back into showDropDown with their title, choices and input.
        return fieldFactory.createField(field, false, { title, values, input ->
            showDropDown(title, values, input)
        })
    }

    /**
     * count is used as a string resource id. The hint shows only while the details input has
     * focus, and each call replaces the previous listener.
     */
    private fun setDetailsHint(count: Int) {
        detailsEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            detailsEditText.hint = if (hasFocus) getString(count) else null
        }
    }

    private fun setTransferButtonText(text: String?) {
        buttonTransfer.text = text
    }

    /**
     * The flag is applied as is: true enables the button, false disables it.
     */
    private fun setTransferButtonEnabled(loading: Boolean) {
        buttonTransfer.isEnabled = loading
    }

    /**
     * Every DropDownValue must have a non-null header. Picker indices follow the order of values,
     * so choosing index 2 writes values[2].header into the input.
     */
    private fun showDropDown(title: String, values: List<DropDownValue>, editText: TextInputEditText) {
        CustomBottomSheetDialog.show(values.map {
            val header = it.header
            PickerItem(Preconditions.requireNotNull(header))
        }, title, childFragmentManager) { index ->
            editText.setText(values[index].header)
        }
    }

    /**
     * Resolves a FragmentInitializer from the locator and hands it this fragment and the scope id
     * as a bundle.
     */
    private fun navigateTo(scope: Scope) {
        DependencyLocator.resolve(FragmentInitializer::class.java, null, null)
            .initializeFragment(this, scope.id.toBundle())
    }

    /**
     * Only TextInputLayout children tagged with a FieldSpec are read; other children are skipped.
     * Each FieldSpec must have a non-null field. If two layouts share a TransferField, the later
     * one overwrites the earlier one.
     */
    private fun collectFieldValues(): Map<TransferField, String> {
        val fields = mutableMapOf<TransferField, String>()

        for (i in 0 until fieldsContainer.childCount) {
            val view = fieldsContainer.getChildAt(i)
            if (view is TextInputLayout && view.tag is FieldSpec) {
                val descriptor = view.tag as FieldSpec
                val field = Preconditions.requireNotNull(descriptor.field)
                fields[field] = view.editText?.text.toString()
            }
        }

        return fields
    }

    /**
     * Reads every value afresh on each call. The account currency is null when the wallet view has
     * no current balance.
     */
    private fun buildTransferData(): BankPaymentDataSource.DataViewModel {
        val accountBallance = walletsView.currentBalance?.currency
        val fromBallance = moneyEditText.selectedCurrency
        val fromAmount = moneyEditText.amount
        val details = detailsEditText.text.toString()
        val fields = collectFieldValues()
        return BankPaymentDataSource.DataViewModel(accountBallance, fromBallance, fromAmount, details, fields)
    }

    /**
     * The dialog can't be dismissed by tapping outside it. Closing it marks the amount input with
     * the popup title as its error and clears the amount.
     */
    private fun showUsdRestrictionPopup() {
        MaterialDialog(requireContext()).show {
            cancelable(false)
            title(R.string.transfer_bank_account_restriction_usd_popup_title)
            message(R.string.transfer_bank_account_restriction_usd_popup_body)
            positiveButton(R.string.content_common_close) {
                moneyInputLayout.error = getString(R.string.transfer_bank_account_restriction_usd_popup_title)
                moneyEditText.setAmount(null, true)
                it.dismiss()
            }
        }
    }

}
