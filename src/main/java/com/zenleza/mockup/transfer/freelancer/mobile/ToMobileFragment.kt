/*
 * Runs a screen for sending money to a mobile phone. In onViewCreated the fragment binds its views
 * and sends each user input to ToMobileViewModel as a TransferState action. The view model pushes
 * ViewState updates back into onStateChanged, and the fragment redraws from them. The screen has
 * two input modes: operator plus phone number, or a linked phone account. Each mode switch changes
 * both the visible fields and the rule set in formValidator. All view fields are lateinit and set
 * in onViewCreated, so every render path expects a live view; onDestroyView detaches the rules and
 * clears phoneError.
 */
package com.zenleza.mockup.transfer.freelancer.mobile

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.navigation4.ScreenFactory as AnalyticsTracker
import com.zenleza.mockup.contracts.ServiceLocator as BalanceRepository
import com.zenleza.mockup.contracts.PurchaseFlow as CurrencyRepository
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.EnrollmentManager as PaymentRepository
import com.zenleza.mockup.enrollment.AccountRepository as PaymentStatusRepository
import com.zenleza.mockup.entity.user.ProfileSource as TransferRepository
import com.zenleza.mockup.transfer.PaymentService as ConfirmationCodeManager
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.dialog2.ClickableTitleItem
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.IconTitleContentItem
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.dialog2.TitleItem
import com.zenleza.mockup.dialog2.TitleItem2
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.widget.LinkedAccountDropdownEditText
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.heavyphoneview.HeavyPhoneView
import com.zenleza.mockup.widget.viewrules.ViewRuleCollector
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.HeavyPhoneValidator
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

/**
 * Implements StateChangeListener<ViewState> so that viewModel.render can deliver each update to
 * onStateChanged together with an animate flag.
 */
class ToMobileFragment : RoutedFragment(), StateChangeListener<ViewState> {
    override fun getLayoutId(): Int = R.layout.transferfreelancer_fragment_mobile

    private lateinit var operatorEditText: BaseTextInputEditText
    private lateinit var operatorInputLayout: TextInputLayout
    private lateinit var phoneAccountEditText: LinkedAccountDropdownEditText
    private lateinit var phoneAccountInputLayout: TextInputLayout
    private lateinit var phoneView: HeavyPhoneView
    private lateinit var walletSwitcher: WalletsSwitcherView
    private lateinit var amountEditText: MoneyEditText
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var outgoingAmount: TextView
    private lateinit var outgoingAmountGroup: Group
    private lateinit var sendButton: BigButton
    private lateinit var rate: TextView
    private lateinit var rateGroup: Group

    /**
     * Holds the last error text that updatePhoneError put on phoneView. While it is non-empty, a
     * repeated request does not set the error again. Typing in the phone view and onDestroyView
     * both reset it to null.
     */
    private var phoneError: String? = null

    /**
     * Built on first access, normally the render call at the end of onViewCreated. The factory
     * ignores the requested class and always constructs a ToMobileViewModel. ViewModelProvider
     * keeps the result in this fragment's viewModelStore, so a recreated view on the same fragment
     * gets the existing instance back. parentRouter, activityRouter and the scope are read only
     * when the factory runs.
     */
    private val viewModel: ToMobileViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                // A new PaymentConfirmationController is assembled here from its own looked-up
                // dependencies each time the factory runs, then passed to the view model's
                // constructor.
                return ToMobileViewModel(
                    DependencyLocator.get(TransferRepository::class.java, null, null),
                    parentRouter,
                    activityRouter,
                    DependencyLocator.get(BalanceRepository::class.java, null, null),
                    this@ToMobileFragment.getScopeNotNull(),
                    DependencyLocator.get(AnalyticsTracker::class.java, null, null),
                    DependencyLocator.get(CurrencyRepository::class.java, null, null),
                    PaymentConfirmationController(
                        DependencyLocator.get(PaymentRepository::class.java, null, null),
                        DependencyLocator.get(ConfirmationCodeManager::class.java, null, null),
                        DependencyLocator.get(PaymentStatusRepository::class.java, null, null),
                        activityRouter,
                        DependencyLocator.get(AnalyticsTracker::class.java, null, null)
                    )
                ) as T
            }
        })
            .get(ToMobileViewModel::class.java)
    }

    /**
     * Holds the rules for the current input mode. setupValidation replaces them as a whole, the
     * send button runs them, and onDestroyView detaches them.
     */
    private val formValidator: ViewRuleManager = ViewRuleManager()

    /**
     * Order matters: the operator picker builds its rows from this list and maps the tapped index
     * straight back into it. Row 2, for example, gives MEGAFON.
     */
    private val operators: List<MobileOperator> = listOf(
        MobileOperator.MTS,
        MobileOperator.BEELINE,
        MobileOperator.MEGAFON,
        MobileOperator.TELE2_ROSTELECOM
    )

    /**
     * Hands the loaded balances to the switcher, which shows them as selectable wallets.
     */
    private fun showWallets(balances: List<Balance>) {
        walletSwitcher.setBalances(balances)
    }

    /**
     * Installs the input mode's rules and the amount's: the amount must carry no field error and
     * must not be empty. replaceAll drops earlier rules, so each mode sets the amount's again.
     */
    private fun setupValidation(modeRules: ViewRuleCollector.() -> Unit = {}) {
        formValidator.replaceAll {
            modeRules()
            rulesFor(amountEditText) {
                addRule(NoErrorValidator())
                addRule(
                    RequiredTextValidator(
                        getString(R.string.error_edittext_common_empty)
                    )
                )
            }
        }
    }

    private fun showPhoneInput() {
        // This rule set covers the operator field, the phone view and the amount. The phone-account
        // field gets no rule in this mode.
        setupValidation {
            rulesFor(operatorEditText) {
                addRule(
                    RequiredTextValidator(
                        getString(R.string.error_edittext_common_empty)
                    )
                )
            }
            rulesFor(phoneView) { addRule(HeavyPhoneValidator(getString(R.string.content_common_phone_incorrect))) }
        }

        operatorInputLayout.visibility = View.VISIBLE
        phoneView.visibility = View.VISIBLE
        phoneAccountInputLayout.visibility = View.GONE
    }

    private fun showPhoneAccountInput() {
        // This rule set covers the phone-account and amount fields. The operator and phone inputs
        // are hidden, so they get no rules.
        setupValidation {
            rulesFor(phoneAccountEditText) {
                addRule(
                    RequiredTextValidator(
                        getString(R.string.error_edittext_common_empty)
                    )
                )
            }
        }

        operatorInputLayout.visibility = View.GONE
        phoneView.visibility = View.GONE
        phoneAccountInputLayout.visibility = View.VISIBLE
    }

    /**
     * Shows the operator's title and puts its icon in the end drawable slot; the zeros leave the
     * other three slots empty. It also clears any empty-field error that setOperatorError left on
     * the layout.
     */
    private fun showOperator(operator: MobileOperator) {
        operatorEditText.setText(operator.titleResId)
        operatorEditText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            operator.iconResId,
            0
        )
        operatorInputLayout.error = null
    }

    /**
     * Runs for an AccountLinked update and for a pick in the account sheet. The icon comes from
     * MobileOperator.getEnum applied to the account's operator value, which is null when
     * additionalData is missing. The account id is then reported as PhoneEntered, the same action
     * the phone watcher sends for a typed number.
     */
    private fun showLinkedAccount(account: LinkedAccount) {
        val operator = account.additionalData?.mobileOperator?.value
        phoneAccountEditText.linkedAccountIcon = MobileOperator.getEnum(operator).iconResId
        phoneAccountEditText.linkedAccount = account
        phoneAccountInputLayout.error = null
        viewModel.onAction(TransferState.PhoneEntered(account.accountId))
    }

    /**
     * Lists one row per account, showing its operator's name, its display name and its icon, then
     * adds one closing row whose kind depends on accountIndex.
     */
    private fun showPhoneAccountSheet(availableAccounts: List<LinkedAccount>, accountIndex: Int) {
        val items: ArrayList<PickerItem> = ArrayList()
        val links = availableAccounts.map {
            val operator = it.additionalData?.mobileOperator?.value
            val operatorType = MobileOperator.getEnum(operator)
            val provider = getString(operatorType.titleResId)
            IconTitleContentItem(
                provider,
                it.displayName,
                operatorType.iconResId
            )
        }
        items.addAll(links)

        // An accountIndex equal to the number of accounts adds the limit message as a clickable
        // row; any other value adds the plain bind-account title. With 3 accounts and accountIndex
        // 3, the fourth row is the limit message.
        if (availableAccounts.size == accountIndex) {
            val text = getString(R.string.transfer_freelancer_mobile_limit_exceeds)
            items.add(ClickableTitleItem(text))
        } else {
            val text = getString(R.string.transfer_freelancer_bind_phone_account)
            items.add(TitleItem(text))
        }

        val title = getString(R.string.transfer_freelancer_mobile_sheet_title)
        // The callback gets the tapped row's index. Indexes 0 until availableAccounts.size match
        // the accounts in list order.
        CustomBottomSheetDialog.show(items, title, childFragmentManager) {
            // The item after the accounts is the extra action
            if (it == availableAccounts.size) {
                viewModel.onAction(TransferState.Cancelled)
            } else {
                showLinkedAccount(availableAccounts[it])
            }
        }
    }

    /**
     * Passes the rates-changed warning to onUpdate as a LabeledFlagDefaultUpdate and keeps the
     * animate flag from the state change.
     */
    private fun showExchangeRatesChanged(animate: Boolean) {
        val warning = getString(R.string.warning_snackbar_currency_exchange_rates_changed)
        onUpdate(UpdateBase.LabeledFlagDefaultUpdate(warning), animate)
    }

    /**
     * Puts the amount area back in its plain state: no error, no fee hint, no total or rate rows.
     * The send button also gets the default proceed label again, replacing any text a MessageShown
     * update set.
     */
    private fun hideAmountDetails() {
        amountInputLayout.error = null
        amountInputLayout.helperText = null
        outgoingAmountGroup.visibility = View.GONE
        rateGroup.visibility = View.GONE
        sendButton.text = getString(R.string.btn_transfer_proceed)
    }

    private fun selectCurrency(currency: CurrencyCode) {
        walletSwitcher.selectCurrency(currency, false)
    }

    /**
     * Fills the amount area from a payment quote. A missing fee or amount counts as 0.0, and the
     * total is amount plus fee. For example, amount 500.0 with fee 15.0 shows 515.0 in the
     * from-party's currency.
     */
    private fun showAmountDetails(paymentInfo: PaymentInfo2) {
        amountInputLayout.error = null

        val fromParty = paymentInfo.from
        val fee = fromParty?.fee ?: 0.0
        val text = getString(R.string.content_common_commission_single)
        amountInputLayout.helperText = String.format(
            text,
            MoneyFormatter.formatCurrency(
                fee,
                fromParty?.currency
            )
        )

        outgoingAmountGroup.visibility = View.VISIBLE
        val total = (fromParty?.amount ?: 0.0) + fee
        outgoingAmount.text = MoneyFormatter.formatCurrency(total, fromParty?.currency)

        val toCurrency = paymentInfo.to?.currency
        val fromCurrency = fromParty?.currency

        // The rate row appears only when both currencies are known and differ. It shows one unit
        // of the source currency against the rate, formatted with four digits; a null rate prints
        // as zero.
        if (toCurrency == null || fromCurrency == null || toCurrency == fromCurrency) {
            rateGroup.visibility = View.GONE
        } else {
            val rateValue = paymentInfo.rate ?: 0.0
            val rateText =
                "${MoneyFormatter.formatCurrency(
                    1.0,
                    fromCurrency
                )} = ${MoneyFormatter.formatCurrencyWithDigits(
                    rateValue,
                    toCurrency, 4
                )}"
            rateGroup.visibility = View.VISIBLE
            rate.text = rateText
        }

        // Only the first entry of errorMsgs is used. A null or empty list gives null and skips the
        // block below.
        val error = paymentInfo.errorMsgs?.firstOrNull()

        if (!error.isNullOrEmpty()) {
            val hideTotalErrorCode = AppConfig.instance.hideTotalErrorCode
            // An error code equal to hideTotalErrorCode hides the total and the rate instead of
            // showing the message. Any other code puts only the first message on the amount field.
            // A null or empty first message changes nothing here.
            if (paymentInfo.errorCode == hideTotalErrorCode) {
                outgoingAmountGroup.visibility = View.GONE
                rateGroup.visibility = View.GONE
            } else {
                amountInputLayout.error = error
            }
        }
    }

    /**
     * Leaves an existing operator error in place instead of overwriting it. A false flag always
     * clears the error.
     */
    private fun setOperatorError(show: Boolean) {
        if (show) {
            if (operatorInputLayout.error.isNullOrEmpty()) {
                val error = getString(R.string.error_edittext_common_empty)
                operatorInputLayout.error = error
            }
        } else {
            operatorInputLayout.error = null
        }
    }

    /**
     * A true flag sets the incorrect-phone error only while phoneError is null or empty, so
     * repeated true updates leave the current error as it is. A false flag clears both the cached
     * text and the view's error.
     */
    private fun updatePhoneError(hidden: Boolean) {
        if (hidden) {
            if (phoneError.isNullOrEmpty()) {
                phoneError = getString(R.string.content_common_phone_incorrect)
                phoneView.setError(phoneError)
            }
        } else {
            phoneError = null
            phoneView.setError(null)
        }
    }

    /**
     * Clears any amount error first, because a TextInputLayout showing an error does not show its
     * helper text, and the loading hint would otherwise stay out of sight.
     */
    private fun showFeeLoading() {
        amountInputLayout.error = null
        amountInputLayout.helperText = getString(R.string.content_common_fee_loading)
    }

    /**
     * Asks FragmentInitializer to initialize this fragment again, with the new scope packed into a
     * Bundle.
     */
    override fun onScopeChanged(scopeId: ScopeId) {
        DependencyLocator.get(FragmentInitializer::class.java, null, null)
            .initializeFragment(this, scopeId.toBundle())
    }

    /**
     * The rules hold references to this view's widgets, so they are detached before super tears
     * the view down. Resetting phoneError lets a rebuilt view show the phone error again.
     */
    override fun onDestroyView() {
        formValidator.detachAll()
        phoneError = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        walletSwitcher = view.findViewById(R.id.wallets_view)
        // Picking another wallet hides the keyboard and reports the new currency. The switcher is
        // changed in code only when a CurrencySelected update comes back through selectCurrency.
        walletSwitcher.setOnBalanceChangeListener(object :
                WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                DeviceUtils.instance.hideKeyboard(activity)
                viewModel.onAction(TransferState.CurrencySelected(balance.currency))
            }
        })

        setImmersive(false)

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.content_transfer_to_mobile_phone)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // The listener does not check which item was clicked, so any menu item sends Confirming;
        // returning true consumes the click.
        toolbar.setOnMenuItemClickListener {
            val state = TransferState.Confirming
            viewModel.onAction(state)
            true
        }
        toolbar.inflateToolbarMenu(R.menu.common_info_ifroom_visible)

        // Gives the toolbar the same elevation and z translation as the wallet switcher, so both
        // are drawn at the same height.
        toolbar.elevation = walletSwitcher.elevation
        toolbar.translationZ = walletSwitcher.translationZ

        phoneView = view.findViewById(R.id.phone)
        phoneView.setCountryCode("+7")
        // Each text change drops the cached phone error, so the next true Hidden update sets the
        // error again. It also sends the current number as PhoneEntered.
        phoneView.addTextWatcher(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                phoneError = null
                viewModel.onAction(TransferState.PhoneEntered(phoneView.getPhone()))
            }
        })

        operatorEditText = view.findViewById(R.id.mobile_phone_operator)
        // The picker rows follow the operators list. The choice is only sent to the view model;
        // the field itself changes only when an OperatorSelected update reaches showOperator.
        operatorEditText.setOnClickListener {
            DeviceUtils.instance.hideKeyboard(activity)
            val items: List<TitleItem2> = operators
                .map { TitleItem2(getString(it.titleResId), it.iconResId) }
            val title = getString(R.string.toolbar_title_operator_select)
            CustomBottomSheetDialog.show(items, title, childFragmentManager) {
                viewModel.onAction(TransferState.OperatorSelected(operators[it]))
            }
        }

        operatorInputLayout = view.findViewById(R.id.operator_input_layout)

        phoneAccountEditText = view.findViewById(R.id.phone_account)
        phoneAccountInputLayout = view.findViewById(R.id.phone_account_input_layout)
        // Tapping the account field just sends Processing. Any account sheet comes from a later
        // AccountsAvailable update.
        phoneAccountEditText.setOnClickListener {
            viewModel.onAction(TransferState.Processing)
        }

        amountEditText = view.findViewById(R.id.money_edit_text)
        amountEditText.currency = CurrencyCode.RUB
        // Only the amount goes to the view model; the listener's second argument is ignored.
        amountEditText.setOnValueChangedListener { amount, _ ->
            viewModel.onAction(TransferState.AmountEntered(amount))
        }
        amountInputLayout = view.findViewById(R.id.money_input_layout)
        outgoingAmount = view.findViewById(R.id.outgoing_amount)
        outgoingAmountGroup = view.findViewById(R.id.outgoing_amount_container)
        rate = view.findViewById(R.id.rate)
        rateGroup = view.findViewById(R.id.exchange_rate_container)

        sendButton = view.findViewById(R.id.send)
        // Runs every rule of the current mode. Idle is sent only if all of them pass; otherwise
        // nothing is sent.
        sendButton.setOnClickListener {
            if (formValidator.validate()) {
                viewModel.onAction(TransferState.Idle)
            }
        }

        // These are the initial rules, for the amount field only.
        setupValidation()

        // Starts delivering updates, tied to the view's lifecycle. This call comes last so that
        // every lateinit view is set before the first update arrives.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Maps each ViewState to a single view change. Completed switches to the linked-account input
     * and Dismissed back to operator plus phone. Hidden and Visible carry the flags for the phone
     * error and the operator error.
     */
    override fun onStateChanged(update: ViewState, animate: Boolean) {
        when (update) {
            is ViewState.AccountsAvailable -> showPhoneAccountSheet(
                update.availableAccounts,
                update.accountIndex
            )
            is ViewState.Completed -> showPhoneAccountInput()
            is ViewState.Dismissed -> showPhoneInput()
            is ViewState.Failed -> showExchangeRatesChanged(animate)
            is ViewState.Loading -> hideAmountDetails()
            is ViewState.PaymentReceived -> showAmountDetails(update.payment)
            is ViewState.Empty -> showFeeLoading()
            is ViewState.Hidden -> updatePhoneError(update.hidden)
            is ViewState.Visible -> setOperatorError(update.visible)
            is ViewState.CurrencySelected -> selectCurrency(update.currency)
            is ViewState.OperatorSelected -> showOperator(update.type)
            is ViewState.BalancesLoaded -> showWallets(update.balances)
            is ViewState.AccountLinked -> showLinkedAccount(update.linkedAccount)
            is ViewState.MessageShown -> sendButton.text = update.text
        }
    }

    /**
     * Always answers true to the base class's release-on-destroy check.
     */
    override fun shouldReleaseOnDestroy(): Boolean {
        return true
    }
}
