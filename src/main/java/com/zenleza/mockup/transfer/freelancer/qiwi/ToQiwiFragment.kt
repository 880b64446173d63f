/*
 * Runs a screen for sending money to a wallet. It binds the layout's fields and turns each edit,
 * currency switch and tap into an action for the view model. It redraws from the screen states
 * that the view model pushes back through onStateChanged. The view model is built lazily by a
 * factory that resolves its dependencies from DependencyLocator and wires up a
 * PaymentConfirmationController. onViewCreated binds the views, then the validators, then starts
 * observing, so every lateinit view exists before a rule or a state refers to it. One
 * ViewRuleManager holds the field rules: input mode states replace the whole set, the name fields
 * add to it, and the send button acts only when the set validates.
 */
package com.zenleza.mockup.transfer.freelancer.qiwi

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.R
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.dialog2.ClickableTitleItem
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.IconTitleContentItem
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.dialog2.TitleItem
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.widget.LinkedAccountDropdownEditText
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.CurrencyMoneyEditText
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.QiwiEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleCollector
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.MaxLengthValidator
import com.zenleza.mockup.widget.validation.MinLengthValidator
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

/**
 * Acts as its own StateChangeListener, so render can hand screen states straight to
 * onStateChanged.
 */
class ToQiwiFragment : RoutedFragment(), StateChangeListener<QiwiScreenState> {

    /**
     * Resolving is deferred to first access, which is the render call in observeViewModel.
     * ViewModelProvider calls the factory only when viewModelStore holds no ToQiwiViewModel yet.
     * Later accesses and recreated views get the same instance.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val serviceLocator: ServiceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                val profileSource: ProfileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null)
                val checkoutFlow: PurchaseFlow = DependencyLocator.resolve(PurchaseFlow::class.java, null, null)
                // parentRouter and activityRouter are read when the factory runs, so both must be
                // available by the first access of viewModel.
                val parentRouter = this@ToQiwiFragment.parentRouter
                val childRouter = activityRouter
                // ScreenFactory is resolved here for the view model and again below for the
                // confirmation controller.
                val childScreenFactory: ScreenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val scope = this@ToQiwiFragment.getScopeNotNull()
                val resolver: Resolver = DependencyLocator.resolve(Resolver::class.java, null, null)
                val enrollmentManager: EnrollmentManager = DependencyLocator.resolve(EnrollmentManager::class.java, null, null)
                val linkedAccountRepository: AccountRepository = DependencyLocator.resolve(AccountRepository::class.java, null, null)
                val screenFactory: ScreenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val paymentService: PaymentService = DependencyLocator.resolve(PaymentService::class.java, null, null)
                // The controller is given activityRouter, while the view model gets both routers.
                val paymentConfirmationController = PaymentConfirmationController(enrollmentManager, paymentService, linkedAccountRepository, activityRouter, screenFactory)
                // The unchecked cast holds because this factory is only asked for ToQiwiViewModel,
                // by the get call below.
                return ToQiwiViewModel(serviceLocator, scope, profileSource, parentRouter, childRouter, childScreenFactory, resolver, paymentConfirmationController, checkoutFlow) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(ToQiwiViewModel::class.java)
    }

    /**
     * bindViews looks up every id in this layout.
     */
    override fun getLayoutId(): Int = R.layout.transferfreelancer_fragment_to_qiwi

    /**
     * All lateinit views are assigned in bindViews. Reading one before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var moneyEditText: CurrencyMoneyEditText
    private lateinit var qiwiWalletEditText: QiwiEditText
    private lateinit var accountInputEditText: LinkedAccountDropdownEditText
    private lateinit var detailsView: BaseTextInputEditText

    private lateinit var firstNameInputLayout: TextInputLayout
    private lateinit var lastNameInputLayout: TextInputLayout
    private lateinit var firstNameEditText: BaseTextInputEditText
    private lateinit var lastNameEditText: BaseTextInputEditText
    private lateinit var accountInputType: BaseTextInputLayout
    private lateinit var proceedButton: BigButton
    private lateinit var walletView: WalletsSwitcherView
    private lateinit var toolbar: Toolbar
    private lateinit var outgoingAmountContainer: Group
    private lateinit var rateContainer: Group
    private lateinit var rateView: TextView
    private lateinit var outgoingAmount: TextView
    private lateinit var walletInputLayout: TextInputLayout

    private lateinit var moneyInputLayout: TextInputLayout
    /**
     * One rule manager for the fragment's whole life. bindValidators and the input mode states
     * replace its rules, showNameFields adds to them, and onDestroyView detaches them.
     */
    private val validator = ViewRuleManager()
    override fun shouldReleaseOnDestroy() = true

    override fun onScopeChanged(scopeId: ScopeId) {
        // Builds a fresh bundle from the new scope id on each change and passes it with the
        // fragment to the resolved FragmentInitializer.
        DependencyLocator.resolve(FragmentInitializer::class.java, null, null).initializeFragment(this, scopeId.toBundle())
    }

    override fun onDestroyView() {
        // Detaches the rules before super, while the views they were bound to still exist. The
        // next view gets new rules from onViewCreated.
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound first, since bindValidators and the state handlers refer to the
        // lateinit fields.
        bindViews(view)
        bindValidators()
        observeViewModel()
    }

    /**
     * Clears any error left by the required-text rule on the account field. It then sends the
     * account's id as the identity, the same action the wallet field sends. The view model thus
     * receives one identity in either input mode.
     */
    private fun showLinkedAccount(account: LinkedAccount) {
        accountInputEditText.linkedAccount = account
        accountInputType.error = null
        viewModel.handleAction(QiwiTransferAction.SetIdentity(account.accountId))
    }

    private fun showWalletInput() {
        // Wallet mode. Both rules read walletNumber rather than the raw field text, with limits of
        // 10 and 12 and the same error text.
        bindValidators {
            rulesFor(qiwiWalletEditText) {
                addRule(MinLengthValidator(10, getString(R.string.error_edittext_incorrect_wallet), { qiwiWalletEditText.walletNumber }, false, false))
                addRule(MaxLengthValidator(12, getString(R.string.error_edittext_incorrect_wallet), { qiwiWalletEditText.walletNumber }, false, false))
            }
        }
        // Only one identity field is shown at a time. The hidden field's rules are already gone
        // because bindValidators replaces the whole set.
        walletInputLayout.visibility = View.VISIBLE
        accountInputType.visibility = View.GONE
    }

    private fun showAccountInput() {
        // Account mode needs only a non-empty account field.
        bindValidators {
            rulesFor(accountInputEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
        }
        walletInputLayout.visibility = View.GONE
        accountInputType.visibility = View.VISIBLE
    }

    /**
     * This set covers the amount and details fields; render sets it again with the rules of the
     * current input mode, since replaceAll drops the earlier ones.
     */
    private fun bindValidators(inputRules: ViewRuleCollector.() -> Unit = {}) {
        // Rebuilds the whole set, so every call restates the amount and details rules before
        // adding inputRules.
        validator.replaceAll {
            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
            rulesFor(detailsView) {
                // Rejects the details text if any character is a square bracket or an angle
                // bracket. For example, "rent May" passes and "rent <May>" fails.
                addRule(RegexValidator("^((?![\\[\\]<>]).)*\$", getString(R.string.error_common_edittext_incorrect_characters)))
            }
            // Runs in the same collector, so the mode rules join the amount and details rules in
            // one set.
            inputRules()
        }
    }

    private fun observeViewModel() {
        // Passes viewLifecycleOwner rather than the fragment, tying delivery to the view's
        // lifetime, and passes the fragment as the listener.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        // Pads the toolbar by the top inset and leaves immersive mode before the other views are
        // looked up.
        toolbar.applyTopInsetAsPadding()
        setImmersive(false)
        walletView = view.findViewById(R.id.wallets_view)
        walletInputLayout = view.findViewById(R.id.wallet_input_layout)
        qiwiWalletEditText = view.findViewById(R.id.wallet_edit_text)
        moneyEditText = view.findViewById(R.id.money_edit_text)
        moneyInputLayout = view.findViewById(R.id.money_input_layout)
        detailsView = view.findViewById(R.id.details_edit_text)
        val detailsInputLayout: TextInputLayout = view.findViewById(R.id.details_input_layout)
        outgoingAmountContainer = view.findViewById(R.id.outgoing_amount_container)
        outgoingAmount = view.findViewById(R.id.outgoing_amount)
        rateContainer = view.findViewById(R.id.exchange_rate_container)
        rateView = view.findViewById(R.id.rate)
        proceedButton = view.findViewById(R.id.send)
        accountInputType = view.findViewById(R.id.account_input_layout)
        accountInputEditText = view.findViewById(R.id.account)
        firstNameInputLayout = view.findViewById(R.id.first_name_input_layout)
        firstNameEditText = view.findViewById(R.id.first_name_edit_text)
        lastNameInputLayout = view.findViewById(R.id.last_name_input_layout)
        lastNameEditText = view.findViewById(R.id.last_name_edit_text)

        // Tapping the account field sends Cancel to the view model instead of opening an editor
        // here.
        accountInputEditText.setOnClickListener {
            viewModel.handleAction(QiwiTransferAction.Cancel)
        }
        // The same icon is used for the picker rows in showAccounts.
        accountInputEditText.linkedAccountIcon = R.drawable.qiwi
        moneyEditText.setOnCurrencyChangedLambda {
            viewModel.handleAction(QiwiTransferAction.ChangeCurrency(it))
        }
        // Every amount change is forwarded; the listener's second argument is ignored.
        moneyEditText.setOnValueChangedListener { amount, _ -> viewModel.handleAction(QiwiTransferAction.ChangeAmount(amount)) }
        walletView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                // The keyboard is hidden before the balance's currency goes out as the target
                // currency.
                DeviceUtils.instance.hideKeyboard(activity)
                viewModel.handleAction(QiwiTransferAction.ChangeTargetCurrency(balance.currency))
            }
        })
        qiwiWalletEditText.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Sends walletNumber from the field rather than the raw Editable on every edit.
                viewModel.handleAction(QiwiTransferAction.SetIdentity(qiwiWalletEditText.walletNumber))
            }
        })

        detailsView.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The full details text is sent after each edit, not just the changed part.
                viewModel.handleAction(QiwiTransferAction.SetInput("${detailsView.text}"))
            }
        })

        proceedButton.setOnClickListener {
            // submit only when all fields pass validation
            if (validator.validate()) {
                viewModel.handleAction(QiwiTransferAction.Submit)
            }
        }
        // The first name field's text is sent as SetPhone, and the last name field's text below is
        // sent as SetCode. The view model echoes them back as the Code and Token states in
        // onStateChanged.
        firstNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.handleAction(QiwiTransferAction.SetPhone("$s"))

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        lastNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.handleAction(QiwiTransferAction.SetCode("$s"))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        setupToolbar()

    }

    /**
     * Builds one picker row per account plus a trailing row at index accounts.count(). When
     * selectedIndex equals the count, the trailing row is a clickable limit message; otherwise it
     * is a bind title. For example, with 3 accounts and index 3, positions 0 to 2 pick an account
     * and position 3 is the limit row.
     */
    private fun showAccounts(accounts: List<LinkedAccount>, selectedIndex: Int) {
        val items = arrayListOf<PickerItem>().also { dialogItems ->
            dialogItems.addAll(accounts.map {
                IconTitleContentItem(getString(R.string.content_transfer_to_qiwi), it.displayName, R.drawable.qiwi)
            })
            if (accounts.count() == selectedIndex) {
                // Fills the limit message with the screen title string.
                dialogItems += ClickableTitleItem(String.format(getString(R.string.transfer_freelancer_account_limit_exceeds), getString(R.string.content_transfer_to_qiwi)))
            } else {
                dialogItems += TitleItem(getString(R.string.transfer_freelancer_bind_account))
            }
        }
        // The callback treats the trailing row, position accounts.count(), as Retry. Any other
        // position shows that account and sends its id.
        CustomBottomSheetDialog.show(items,
                getString(R.string.transfer_freelancer_select_wallet),
                childFragmentManager, callback = { position ->
            if (position == accounts.count()) {
                viewModel.handleAction(QiwiTransferAction.Retry)
            } else {
                showLinkedAccount(accounts[position])
            }
        })

    }

    /**
     * Runs on ShowLoading. It clears the amount, its helper text and its error, re-enables the
     * button with its default label, and hides and empties the outgoing amount and rate rows.
     */
    private fun resetAmountState() {
        moneyInputLayout.helperText = null
        moneyEditText.setErrorToInputLayout(null)
        moneyEditText.setAmount(null, true)
        proceedButton.isEnabled = true
        proceedButton.text = getString(R.string.btn_transfer_proceed)
        outgoingAmountContainer.visibility = View.GONE
        outgoingAmount.text = null
        rateContainer.visibility = View.GONE
        rateView.text = null
    }

    private fun updateWalletSwitcher(force: Boolean, walletState: QiwiScreenState.CurrencySelected) {
        // Moves the switcher only when the update is forced or the state marks the currency as
        // selected. Otherwise the user's current choice stays.
        if (force || walletState.isSelected) {
            walletView.selectCurrency(walletState.currency)
        }
    }

    private fun setupToolbar() {
        toolbar.title = getString(R.string.content_transfer_to_qiwi)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.inflateToolbarMenu(R.menu.common_info_ifroom_visible)
        // The info item sends the wallet and entered currencies only when the switcher has a
        // current balance and the entered currency is known. The click is consumed either way.
        toolbar.setOnMenuItemClickListener {
            val walletCurrencyCode = walletView.currentBalance?.currency
            val enteredCurrencyCode = moneyEditText.currency

            if (walletCurrencyCode != null && enteredCurrencyCode != CurrencyCode.UNKNOWN) {
                viewModel.handleAction(QiwiTransferAction.ChangeCurrencyPair(walletCurrencyCode, enteredCurrencyCode))
            }
            true
        }
    }

    /**
     * Runs on Finished, showing both name fields and adding their rules.
     */
    private fun showNameFields() {
        lastNameInputLayout.visibility = View.VISIBLE
        firstNameInputLayout.visibility = View.VISIBLE
        // The name rules join the current set; replaceAll would drop the amount, details and
        // input mode rules.
        validator.apply {
            // Each name must be non-empty. After trimming, it must match a leading run of 2 to 20
            // Latin letters, spaces, dots, apostrophes or hyphens; for example, "Jo" fits and "J"
            // does not.
            rulesFor(firstNameEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
                addRule(RegexValidator("^[a-zA-Z .'-]{2,20}", getString(R.string.error_edittext_common_data_incorrect), trimText = true))
            }
            rulesFor(lastNameEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
                addRule(RegexValidator("^[a-zA-Z .'-]{2,20}", getString(R.string.error_edittext_common_data_incorrect), trimText = true))
            }
        }
    }

    private fun showOutgoingAmount(text: CharSequence?) {
        // Null or empty text hides the row. The old text stays in the hidden view until
        // resetAmountState clears it.
        if (text.isNullOrEmpty()) {
            outgoingAmountContainer.visibility = View.GONE
        } else {
            outgoingAmountContainer.visibility = View.VISIBLE
            outgoingAmount.text = text
        }
    }

    private fun showRate(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            rateContainer.visibility = View.GONE
        } else {
            rateContainer.visibility = View.VISIBLE
            rateView.text = text
        }
    }

    /**
     * The first pass handles the object states that clear the amount, reset the form or open the
     * name fields. The second pass applies value states. States that write into editable fields
     * (Caption, Amount, Label2, CurrencyChanged) take effect only when force is set. Otherwise the
     * field keeps what the user typed.
     */
    override fun onStateChanged(data: QiwiScreenState, force: Boolean) {
        when (data) {
            QiwiScreenState.Idle -> moneyEditText.setAmount(null, true)
            QiwiScreenState.ShowLoading -> resetAmountState()
            QiwiScreenState.Finished -> showNameFields()
            else -> Unit
        }
        when (data) {
            is QiwiScreenState.CurrencySelected -> updateWalletSwitcher(force, data)
            is QiwiScreenState.CurrencyList -> moneyEditText.availableCurrencies = data.availableCurrencies
            is QiwiScreenState.BalanceList -> walletView.setBalances(data.balances)
            is QiwiScreenState.Title -> moneyInputLayout.helperText = data.value
            is QiwiScreenState.Subtitle -> moneyInputLayout.error = data.value
            is QiwiScreenState.Enabled -> proceedButton.isEnabled = data.enabled
            is QiwiScreenState.Description -> proceedButton.text = data.text
            is QiwiScreenState.Hint -> showOutgoingAmount(data.value)
            is QiwiScreenState.Placeholder -> showRate(data.value)
            is QiwiScreenState.Caption -> if (force) { detailsView.setText(data.text) }
            is QiwiScreenState.Amount -> if (force) { moneyEditText.setAmount(data.value) }
            is QiwiScreenState.Label2 -> if (force) { qiwiWalletEditText.setText(data.text) }
            is QiwiScreenState.CurrencyChanged -> if (force) { moneyEditText.selectedCurrency = data.currency }
            // Empty switches to wallet mode and Failed to account mode. Because both replace the
            // rule set, any name rules added on Finished are dropped as well.
            QiwiScreenState.Empty -> showWalletInput()
            QiwiScreenState.Failed -> showAccountInput()
            is QiwiScreenState.AccountList -> showAccounts(data.availableAccounts, data.index)
            is QiwiScreenState.LinkedAccountSelected -> showLinkedAccount(data.linkedAccount)
            is QiwiScreenState.Code -> if ("${firstNameEditText.text}" != data.value) {
                // Setting the text fires the field's watcher, which sends SetPhone again. Writing
                // only when the text differs stops the echo from looping. The Token branch below
                // does the same with SetCode.
                firstNameEditText.setText(data.value)
            }
            is QiwiScreenState.Token -> if ("${lastNameEditText.text}" != data.value) {
                lastNameEditText.setText(data.value)
            }
            else -> Unit
        }
    }

}
