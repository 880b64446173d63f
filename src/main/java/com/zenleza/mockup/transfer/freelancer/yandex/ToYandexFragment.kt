/*
 * Runs a screen for sending money to a Yandex wallet, which is either typed in by hand or picked
 * from linked accounts. Input from the text fields, the balance switcher, the toolbar menu and the
 * Proceed button becomes TransferEvent actions sent to ToYandexViewModel. The view model pushes
 * TransferState updates back through onStateChanged, which writes them into the views. All form
 * checks live in one ViewRuleManager that Proceed consults before sending TransferEvent.Idle;
 * setupValidation builds its rule set, and the set is rebuilt with name rules once the Completed
 * state arrives. Views are bound in initViews, which must run before validation setup and
 * rendering, and the rules are detached when the view is destroyed.
 */
package com.zenleza.mockup.transfer.freelancer.yandex

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.dialog2.ClickableTitleItem
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.IconTitleContentItem
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.dialog2.TitleItem
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.LayoutResources
import com.zenleza.mockup.resources3.MockupStrings
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.widget.LinkedAccountDropdownEditText
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.validation.MaxLengthValidator
import com.zenleza.mockup.widget.validation.MinLengthValidator
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleCollector
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.google.android.material.textfield.TextInputLayout

/**
 * Implements StateChangeListener so the view model can hand it each TransferState together with a
 * fromUi flag.
 */
internal class ToYandexFragment : RoutedFragment(), StateChangeListener<TransferState> {

    private val layoutId: Int = LayoutResources.transferfreelancer_fragment_to_yandex

    /**
     * Built on first access, which happens in onViewCreated at the latest. The factory runs only
     * when viewModelStore holds no ToYandexViewModel yet, so its dependencies, including
     * activityRouter and the scope from getScopeNotNull, are captured once and reused by later
     * accesses from this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                // The cast to T holds because this factory is only used with the ToYandexViewModel
                // class requested below.
                @Suppress("UNCHECKED_CAST")
                return ToYandexViewModel(
                        DependencyLocator.resolve<ProfileSource>(),
                        getScopeNotNull(),
                        DependencyLocator.resolve<ServiceLocator>(),
                        DependencyLocator.resolve<PurchaseFlow>(),
                        activityRouter,
                        DependencyLocator.resolve<ScreenFactory>(),
                        ListRequests(),
                        DependencyLocator.resolve<Resolver>(),
                        PaymentConfirmationController(
                                DependencyLocator.resolve<EnrollmentManager>(),
                                DependencyLocator.resolve<PaymentService>(),
                                DependencyLocator.resolve<AccountRepository>(),
                                activityRouter,
                                DependencyLocator.resolve<ScreenFactory>()
                        )
                ) as T
            }
        })[ToYandexViewModel::class.java]
    }

    /**
     * A single rule manager for the whole form: Proceed checks it, setupValidation and
     * showNameFields replace its rules, and onDestroyView detaches them.
     */
    private val validator = ViewRuleManager()

    /**
     * These lateinit fields are assigned in initViews; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var yandexWalletInputLayout: TextInputLayout
    private lateinit var yandexWalletEditText: BaseTextInputEditText
    private lateinit var walletView: WalletsSwitcherView
    private lateinit var detailsView: BaseTextInputEditText
    private lateinit var moneyEditText: MoneyEditText
    private lateinit var moneyInputLayout: TextInputLayout
    private lateinit var rateView: TextView
    private lateinit var rateContainer: Group
    private lateinit var toolbar: Toolbar

    /**
     * The linked account field and the manual wallet field share one slot: showLinkedAccount hides
     * the wallet layout and shows this one.
     */
    private lateinit var linkedAccountInputLayout: TextInputLayout
    private lateinit var linkedAccountEditText: LinkedAccountDropdownEditText

    /**
     * showNameFields makes the first and last name fields visible on the Completed state and adds
     * rules for them.
     */
    private lateinit var firstNameInputLayout: TextInputLayout
    private lateinit var firstNameEditText: BaseTextInputEditText

    private lateinit var lastNameInputLayout: TextInputLayout
    private lateinit var lastNameEditText: BaseTextInputEditText

    private lateinit var proceedButton: BigButton
    private lateinit var outgoingAmount: TextView
    private lateinit var outgoingAmountContainer: Group

    override fun getLayoutId(): Int = layoutId

    override fun onScopeChanged(scopeId: ScopeId) {
        // The scope id is packed into a bundle and handed to the FragmentInitializer together with
        // this fragment.
        DependencyLocator.resolve<FragmentInitializer>().initializeFragment(this, scopeId.toBundle())
    }

    override fun shouldReleaseOnDestroy(): Boolean = true

    override fun onDestroyView() {
        // Rules are detached while the views they were added for still exist; the next
        // onViewCreated builds a new set through setupValidation against the new views.
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Order matters: setupValidation passes the lateinit views to rulesFor, and rendering
        // delivers states to onStateChanged, which writes to the same views, so both need
        // initViews to have run first.
        initViews(root)
        setupValidation()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Passes the view's lifecycle owner along with this fragment, which then receives states
        // in onStateChanged.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun initViews(view: View) {
        toolbar = view.findViewById(ViewIds.toolbar)
        toolbar.applyTopInsetAsPadding()
        immersive = false

        yandexWalletEditText = view.findViewById(ViewIds.yandex_wallet_edit_text)
        yandexWalletInputLayout = view.findViewById(ViewIds.yandex_wallet_input_layout)

        walletView = view.findViewById(ViewIds.wallets_view)
        moneyEditText = view.findViewById(ViewIds.money)
        moneyInputLayout = view.findViewById(ViewIds.money_input_layout)

        proceedButton = view.findViewById(ViewIds.send)

        outgoingAmountContainer = view.findViewById(ViewIds.outgoing_amount_container)
        outgoingAmount = view.findViewById(ViewIds.outgoing_amount)

        rateContainer = view.findViewById(ViewIds.exchange_rate_container)
        rateView = view.findViewById(ViewIds.rate)

        detailsView = view.findViewById(ViewIds.details_edit_text)
        val detailsInputLayout: TextInputLayout = view.findViewById(ViewIds.details_input_layout)
        detailsView.setRawInputType(InputType.TYPE_CLASS_TEXT)

        linkedAccountInputLayout = view.findViewById(ViewIds.linked_account_input_layout)
        linkedAccountEditText = view.findViewById(ViewIds.linked_account_edit_text)
        // Set when the view is bound, so the dropdown has the Yandex icon before any account is
        // shown in it.
        linkedAccountEditText.linkedAccountIcon = DrawableIds.transferfreelancer_ic_dropdown_yandex

        firstNameInputLayout = view.findViewById(ViewIds.first_name_input_layout)
        firstNameEditText = view.findViewById(ViewIds.first_name_edit_text)

        lastNameInputLayout = view.findViewById(ViewIds.last_name_input_layout)
        lastNameEditText = view.findViewById(ViewIds.last_name_edit_text)

        // Amounts are entered in RUB, and every value change is sent as TransferEvent.Amount.
        moneyEditText.currency = CurrencyCode.RUB
        moneyEditText.setOnValueChangedListener { amount, _ ->
            viewModel.onAction(TransferEvent.Amount(amount))
        }

        // Each edit of the wallet number sends the whole current text as TransferEvent.Identity,
        // the same event showLinkedAccount sends with an account id.
        yandexWalletEditText.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.onAction(TransferEvent.Identity(yandexWalletEditText.text.toString()))
            }
        })

        walletView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                // The keyboard is hidden before the new currency is reported with
                // TransferEvent.Currency2.
                KeyboardUtils.hideKeyboardFromFragment(this@ToYandexFragment)
                viewModel.onAction(TransferEvent.Currency2(balance.currency))
            }
        })

        proceedButton.setOnClickListener {
            // validate() runs every rule currently in the manager, including the wallet length
            // rules that do not fire on typing or focus loss; TransferEvent.Idle is sent only when
            // all of them pass.
            if (validator.validate()) {
                viewModel.onAction(TransferEvent.Idle)
            }
        }

        detailsView.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.onAction(TransferEvent.Details(detailsView.text.toString()))
            }
        })

        setupToolbar()

        // A tap asks for accounts with TransferEvent.Loading; the picker itself opens later from
        // the AccountsLoaded state, in showAccounts.
        linkedAccountEditText.setOnClickListener {
            viewModel.onAction(TransferEvent.Loading)
        }

        // First name text goes out as TransferEvent.Reference and last name text as
        // TransferEvent.Label2; the Code and Reason states in onStateChanged write values back
        // into these fields.
        firstNameEditText.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.onAction(TransferEvent.Reference(editable.toString()))
            }
        })

        lastNameEditText.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.onAction(TransferEvent.Label2(editable.toString()))
            }
        })
    }

    /**
     * replaceAll swaps in the whole rule set, so each call rebuilds the details, wallet and amount
     * rules and then appends whatever nameRules adds; the default lambda adds nothing.
     */
    private fun setupValidation(nameRules: ViewRuleCollector.() -> Unit = {}) {
        validator.replaceAll {
            rulesFor(detailsView) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                // Details must be 1 to 128 characters from the listed set; because
                // checkOnFocusLoss is false, this check is not run when the user leaves the field.
                addRule(RegexValidator(
                        "^[A-Z\u0410-\u042f\u0401a-z\u0430-\u044f\u04510-9.,\\-&' \u2116#()\\[\\]%\$\u20ac@!\u00bb\u00ab\\/\\\\]{1,128}\$",
                        getString(StringResources.error_common_edittext_incorrect_characters),
                        checkOnFocusLoss = false))
            }
            // Wallet numbers must be 11 to 16 characters long: 10 fails, 11 and 16 pass, 17 fails.
            // Both checks are switched off for focus loss and text change, so they run only
            // through validate().
            rulesFor(yandexWalletEditText) {
                addRule(MinLengthValidator(11, getString(StringResources.payments_yandex_money_wallet_invalid),
                        validateOnFocusLost = false, validateOnTextChange = false))
                addRule(MaxLengthValidator(16, getString(StringResources.payments_yandex_money_wallet_invalid),
                        validateOnFocusLost = false, validateOnTextChange = false))
            }
            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
            }
            nameRules()
        }
    }

    /**
     * The Notice, Amount and Warning writes happen only when fromUi is true. Writing with setText
     * also fires the field's TextWatcher, which sends that text back to the view model as a
     * Details or Identity event.
     */
    override fun onStateChanged(update: TransferState, fromUi: Boolean) {
        when (update) {
            // Initial clears the form, while Completed reveals the name fields and rebuilds
            // validation.
            TransferState.Initial -> resetForm()
            TransferState.Completed -> showNameFields()
            is TransferState.Caption -> updateOutgoingAmount(update)
            is TransferState.Footer -> updateRate(update)
            is TransferState.Notice -> if (fromUi) detailsView.setText(update.text)
            is TransferState.Amount -> if (fromUi) moneyEditText.setAmount(update.amount)
            is TransferState.Warning -> if(fromUi) yandexWalletEditText.setText(update.text)
            is TransferState.CurrencySelected -> updateWallet(fromUi, update)
            is TransferState.BalancesLoaded -> walletView.setBalances(update.balances)
            is TransferState.Hint -> moneyInputLayout.helperText = update.text
            is TransferState.Title -> moneyInputLayout.error = update.text
            is TransferState.Enabled -> proceedButton.isEnabled = update.enabled
            is TransferState.Message2 -> proceedButton.text = update.text
            is TransferState.Payload -> showLinkedAccount(update.data.active)
            is TransferState.AccountsLoaded -> showAccounts(update.accounts, update.selectedPosition)
            is TransferState.Code -> {
                // Comparing first skips setText when the text already matches; otherwise setText
                // would run the watcher and send TransferEvent.Reference with the same value
                // again.
                if (firstNameEditText.text.toString() != update.value) {
                    firstNameEditText.setText(update.value)
                }
            }
            is TransferState.Reason -> {
                // The same comparison keeps an unchanged value from being sent back as
                // TransferEvent.Label2.
                if (lastNameEditText.text.toString() != update.value) {
                    lastNameEditText.setText(update.value)
                }
            }
            else -> {}
        }
    }

    /**
     * limit receives selectedPosition from the AccountsLoaded state. The list holds one row per
     * account and then one extra row: a clickable limit message when the account count equals
     * limit, otherwise a bind prompt. With limit 3 and 3 accounts, rows 0 to 2 are accounts and
     * row 3 is the limit message; with 2 accounts, row 2 is the bind prompt.
     */
    private fun showAccounts(accounts: List<LinkedAccount>, limit: Int) {
        val items = ArrayList<PickerItem>()
        items.addAll(accounts.map { IconTitleContentItem(getString(StringResources.content_transfer_to_yandex), it.displayName, DrawableIds.yandex) })

        if (accounts.size == limit) {
            val message = String.format(getString(StringResources.transfer_freelancer_account_limit_exceeds), getString(StringResources.content_transfer_to_yandex))
            items.add(ClickableTitleItem(message))
        } else {
            items.add(TitleItem(getString(StringResources.transfer_freelancer_bind_account)))
        }

        CustomBottomSheetDialog.show(
                items = items,
                title = getString(StringResources.transfer_freelancer_select_wallet),
                fragmentManager = childFragmentManager,
                callback = {
                    // The entry after the accounts is the bind / limit item
                    if (it == accounts.size) {
                        // TransferEvent.Cleared is sent for that row in both variants; any lower
                        // index selects the matching account.
                        viewModel.onAction(TransferEvent.Cleared)
                    } else {
                        showLinkedAccount(accounts[it])
                    }
                })
    }

    /**
     * Used both for the Payload state's active account and for a pick from the dialog. It hides
     * the manual wallet field and reports the account id as TransferEvent.Identity, so the view
     * model gets the same event a typed wallet number would produce.
     */
    private fun showLinkedAccount(account: LinkedAccount) {
        yandexWalletInputLayout.visibility = View.GONE
        linkedAccountInputLayout.visibility = View.VISIBLE
        linkedAccountEditText.linkedAccount = account
        viewModel.onAction(TransferEvent.Identity(account.accountId))
    }

    private fun setOutgoingAmount(amount: String?) {
        // Hides the row only on null; an empty string still shows it, unlike updateOutgoingAmount,
        // which also hides on empty text.
        outgoingAmountContainer.visibility = if (amount == null) View.GONE else View.VISIBLE
        outgoingAmount.text = amount
    }

    private fun setRate(rate: String?) {
        // Same null-only rule as setOutgoingAmount, applied to the exchange rate row.
        rateContainer.visibility = if (rate == null) View.GONE else View.VISIBLE
        rateView.text = rate
    }

    /**
     * Runs on the Initial state. It clears the amount's helper text and error, empties the amount,
     * re-enables Proceed with its default label and hides the outgoing amount and rate rows.
     */
    private fun resetForm() {
        moneyInputLayout.helperText = null
        moneyEditText.setErrorToInputLayout(null)
        moneyEditText.setAmount(null, true)

        proceedButton.isEnabled = true
        proceedButton.text = getString(StringResources.btn_transfer_proceed)

        setOutgoingAmount(null)
        setRate(null)
    }

    private fun updateWallet(
            fromFui: Boolean,
            update: TransferState.CurrencySelected
    ) {
        // The switcher changes its selection when fromFui is true or the update is marked primary;
        // any other CurrencySelected state leaves it alone.
        if (fromFui || update.primary) {
            walletView.selectCurrency(update.currency)
        }
    }

    private fun setupToolbar() {
        toolbar.title = getString(StringResources.toolbar_title_to_yandex)
        toolbar.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.inflateToolbarMenu(MockupStrings.common_info_ifroom_visible)
        // The menu item asks for a conversion from the selected balance's currency to RUB, and
        // nothing is sent while no balance is selected. Returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener {
            val fromCurrency = walletView.currentBalance?.currency
            val toCurrency = CurrencyCode.RUB
            if (fromCurrency != null && toCurrency != CurrencyCode.UNKNOWN) {
                viewModel.onAction(TransferEvent.ConversionFrom(fromCurrency, toCurrency))
            }
            true
        }
    }

    /**
     * Runs on each Completed state. Every run replaces the rule set again, so repeated calls do
     * not stack name rules.
     */
    private fun showNameFields() {
        lastNameInputLayout.visibility = View.VISIBLE
        firstNameInputLayout.visibility = View.VISIBLE
        // The name rules go through the same manager the Proceed button checks. From here on,
        // Proceed depends on the names as well.
        // The rules from setupValidation are set again with these, since replaceAll drops them.
        setupValidation {
            rulesFor(firstNameEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                // The pattern is anchored at the start only and takes 2 to 20 Latin letters,
                // spaces, dots, apostrophes or hyphens; checkOnTextChange makes it run while the
                // user types.
                addRule(RegexValidator("^[a-zA-Z .'-]{2,20}", getString(StringResources.error_edittext_common_data_incorrect),
                        checkOnTextChange = true))
            }

            rulesFor(lastNameEditText) {
                addRule(RequiredTextValidator(getString(StringResources.error_edittext_common_empty)))
                // The last name gets the same required and pattern rules as the first name.
                addRule(RegexValidator("^[a-zA-Z .'-]{2,20}", getString(StringResources.error_edittext_common_data_incorrect),
                        checkOnTextChange = true))
            }
        }
    }

    /**
     * Null or empty text hides the outgoing amount row, and any other text shows it.
     */
    private fun updateOutgoingAmount(caption: TransferState.Caption) {
        val text = caption.text
        outgoingAmountContainer.visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
        outgoingAmount.text = text
    }

    /**
     * The exchange rate row follows the same rule: null or empty text hides it, and any other text
     * shows it.
     */
    private fun updateRate(footer: TransferState.Footer) {
        val text = footer.text
        rateContainer.visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
        rateView.text = text
    }

}
