/*
 * Drives a money-transfer screen whose recipient is either a typed WebMoney wallet with first
 * name, last name and country, or an account picked from a list of linked accounts. User edits
 * travel one way, as TransferInputState actions sent through viewModel.handleAction. Screen
 * changes come back the other way, as TransferDetailState values that onStateChanged turns into
 * view updates. One ViewRuleManager is shared by both forms. Its rules are swapped whole when the
 * screen switches form, and the Send button dispatches only when the active rules pass.
 */
package com.zenleza.mockup.transfer.freelancer.webmoney

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.model.Country as Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.dialog2.ClickableTitleItem
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.IconTitleContentItem
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.dialog2.TitleItem
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.LayoutResources
import com.zenleza.mockup.resources3.MockupStrings
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.transfer.common.template.TransferDetailState
import com.zenleza.mockup.transfer.common.template.TransferInputState
import com.zenleza.mockup.transfer.common.template.TransferState
import com.zenleza.mockup.transfer.common.template.TransferTemplateFragment
import com.zenleza.mockup.transfer.common.widget.LinkedAccountDropdownEditText
import com.zenleza.mockup.ui.country.picker.CountryPicker
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.ui.keyboard.hideKeyboardFromFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.WebMoneyEditText
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.validation.WebMoneyValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.google.android.material.textfield.TextInputLayout

/**
 * The six layout/edit-text pairs are lateinit, so they must be bound in bindViews before any
 * listener or state callback touches them.
 */
internal class ToAnyWebMoneyFragment : TransferTemplateFragment() {

    override val contentLayoutRes: Int = LayoutResources.transferfreelancer_fragment_to_any_webmoney
    override val titleRes: Int = StringResources.toolbar_title_transfer_to_webmoney

    private lateinit var wmWalletInputLayout: TextInputLayout
    private lateinit var wmWalletEditText: WebMoneyEditText

    private lateinit var firstNameInputLayout: TextInputLayout
    private lateinit var firstNameEditText: BaseTextInputEditText

    private lateinit var lastNameInputLayout: TextInputLayout
    private lateinit var lastNameEditText: BaseTextInputEditText

    private lateinit var countryInputLayout: TextInputLayout
    private lateinit var countryEditText: BaseTextInputEditText

    private lateinit var detailsEditText: BaseTextInputEditText

    private lateinit var linkedAccountInputLayout: TextInputLayout
    private lateinit var linkedAccountEditText: LinkedAccountDropdownEditText

    /**
     * Holds the rules for whichever form is showing; each form replaces them wholesale through
     * replaceAll, so only the visible form's fields are checked on send.
     */
    private val walletValidator = ViewRuleManager()

    /**
     * Kept so showNameFields can detach the current watcher before attaching a new one; without
     * removal each name edit would dispatch its action twice.
     */
    private var firstNameWatcher: TextWatcher? = null
    private var lastNameWatcher: TextWatcher? = null

    /**
     * The factory resolves every dependency inside create, so the lookups only run when
     * ViewModelProvider has no instance stored in this fragment's viewModelStore; later calls get
     * the stored instance back.
     */
    override fun createViewModel(): ToAnyWebMoneyViewModel {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val scope = getScopeNotNull()
                val repo = DependencyLocator.resolve<TemplateRepository>()
                val serviceLocator = DependencyLocator.resolve<ServiceLocator>()
                val parentRouter = parentRouter
                val router = activityRouter
                val screenFactory = DependencyLocator.resolve<ScreenFactory>()
                val profileSource = DependencyLocator.resolve<ProfileSource>()
                val purchaseFlow = DependencyLocator.resolve<PurchaseFlow>()
                val resolver = DependencyLocator.resolve<Resolver>()

                val confirmationFlow = PaymentConfirmationController(
                        sca = DependencyLocator.resolve(),
                        scaInteractor = DependencyLocator.resolve(),
                        screenFactory = DependencyLocator.resolve(),
                        paymentInteractor = DependencyLocator.resolve(),
                        router = activityRouter
                )

                // The factory ignores modelClass and always builds ToAnyWebMoneyViewModel, hence
                // the unchecked cast to T.
                @Suppress("UNCHECKED_CAST")
                return ToAnyWebMoneyViewModel(resolver, profileSource, scope, repo, serviceLocator, router, screenFactory, parentRouter, purchaseFlow, confirmationFlow) as T
            }
        }

        return ViewModelProvider(viewModelStore, factory)
                .get(ToAnyWebMoneyViewModel::class.java)
    }

    /**
     * Binding views, then listeners, then starting render keeps this order because listeners and
     * state callbacks read the lateinit views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        bindListeners()
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * With exactly one currency the choice is made automatically; an empty list or several
     * currencies leave it to the user.
     */
    override fun setAvailableCurrencies(currencyList: List<CurrencyCode>) {
        super.setAvailableCurrencies(currencyList)
        if (currencyList.size == 1) viewModel.handleAction(TransferInputState.CurrencyChosen(currencyList.first()))
    }

    /**
     * Maps each screen state to one view update; states not listed here fall through to the base
     * template.
     */
    override fun onStateChanged(state: TransferState, fromStart: Boolean) {
        when (state) {
            TransferDetailState.Loading -> showNameFields()
            TransferDetailState.Failed -> showLinkedAccountForm()
            is TransferDetailState.Confirmation -> setFirstName(state.message, state.confirmed)
            is TransferDetailState.Decision -> setLastName(state.reason, state.accepted)
            is TransferDetailState.WalletNumberEntered -> if (fromStart) setWalletNumber(state.walletNumber)
            is TransferDetailState.Completed -> disableWalletInput()
            is TransferDetailState.FeeCalculated -> if (fromStart) setBalance(state.fee)
            is TransferDetailState.Submitted -> if (firstNameEditText.text.toString() != state.value) firstNameEditText.setText(state.value)
            is TransferDetailState.Cancelled -> if (lastNameEditText.text.toString() != state.value) lastNameEditText.setText(state.value)
            is TransferDetailState.AccountSelected -> setLinkedAccount(state)
            is TransferDetailState.AccountsLoaded -> showPayersList(state.availableAccounts, state.accountIndex)
            is TransferDetailState.Idle -> showCountrySelection()
            is TransferDetailState.CountrySelected -> setCountry(state.country)
            else -> super.onStateChanged(state, fromStart)
        }
    }

    override fun setupToolbarMenu(toolbar: Toolbar) {
        toolbar.inflateToolbarMenu(MockupStrings.payments_menu_info)
    }

    /**
     * Only the info item is handled here, and the click is consumed even when no action is sent.
     * The currency pair is dispatched only when the wallet has a current balance and the amount
     * field's currency is known; for example, a null balance sends nothing.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.contact_info) {
            val currency = walletView.currentBalance?.currency
            val moneyCurrency = moneyEditText.currency
            if (currency != null && moneyCurrency != CurrencyCode.UNKNOWN) {
                viewModel.handleAction(TransferInputState.CurrencyPairSelected(currency, moneyCurrency))
            }
            return true
        }
        return super.onMenuItemSelected(item)
    }

    /**
     * A failed validation sends nothing; the rules checked depend on which setup ran last.
     */
    override fun onSendClicked() {
        if (walletValidator.validate()) {
            viewModel.handleAction(TransferInputState.Cleared)
        }
    }

    /**
     * Amount edits, wallet-balance switches, name edits and details edits each map to their own
     * input action.
     */
    private fun bindListeners() {
        moneyEditText.setOnValueChangedListener { amount, _ ->
            viewModel.handleAction(TransferInputState.AmountEntered(amount))
        }

        walletView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            // The keyboard is hidden before the currency action so the keyboard does not stay open
            // over the switched wallet.
            override fun onBalanceChanged(balance: Balance) {
                DeviceUtils.hideKeyboard(activity)
                viewModel.handleAction(TransferInputState.CurrencyUpdated(balance.currency))
            }
        })

        // The watcher is stored while being attached so it can later be found and detached.
        firstNameEditText.addTextChangedListener((object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.handleAction(TransferInputState.ValueEntered(s.toString()))
            }
        }).also { firstNameWatcher = it })

        lastNameEditText.addTextChangedListener((object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.handleAction(TransferInputState.ValueChanged(s.toString()))
            }
        }).also { lastNameWatcher = it })

        // The handler reads the field's text instead of the editable it is given; both hold the
        // same content at that point.
        detailsEditText.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.handleAction(TransferInputState.TextEntered(detailsEditText.text.toString()))
            }
        })
    }

    /**
     * Runs on every Idle state. setOnClickListener replaces any earlier click handler and
     * replaceAll resets the rules, so repeated calls do not pile up handlers or rules. The
     * currency and wallet listeners are attached here rather than in bindListeners, so they only
     * work once this form is shown.
     */
    private fun showCountrySelection() {
        countryInputLayout.visibility = View.VISIBLE
        countryEditText.setOnClickListener {
            hideKeyboardFromFragment()
            CountryPicker.show(requireActivity(), ServiceLocator.countryPickerParams())
        }

        setupWalletValidation()
        bindCurrencyAndWallet()
    }

    private fun setCountry(country: Country2) {
        countryEditText.setText(country.name)
    }

    /**
     * Every view must exist in the content layout; findViewById into a lateinit field fails at the
     * first access if an id is missing.
     */
    private fun bindViews(root: View) {
        wmWalletInputLayout = root.findViewById(ViewIds.wm_wallet_input_layout)
        wmWalletEditText = root.findViewById(ViewIds.wm_wallet_edit_text)

        firstNameInputLayout = root.findViewById(ViewIds.first_name_input_layout)
        firstNameEditText = root.findViewById(ViewIds.first_name_edit_text)

        lastNameInputLayout = root.findViewById(ViewIds.last_name_input_layout)
        lastNameEditText = root.findViewById(ViewIds.last_name_edit_text)

        countryInputLayout = root.findViewById(ViewIds.country_input_layout)
        countryEditText = root.findViewById(ViewIds.country_edit_text)

        root.findViewById<TextInputLayout>(ViewIds.details_input_layout)
        detailsEditText = root.findViewById(ViewIds.details_edit_text)
        // Sets the keyboard to plain text for the details field.
        detailsEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        linkedAccountEditText = root.findViewById(ViewIds.linked_account_edit_text)
        linkedAccountInputLayout = root.findViewById(ViewIds.linked_account_input_layout)
        linkedAccountEditText.linkedAccountIcon = DrawableIds.transfercommon_ic_dropdown_webmoney
    }

    /**
     * Builds one row per account followed by one trailing row, so the trailing row's index equals
     * accounts.size. Example: two accounts and a limit of three give [account0, account1,
     * bind-account title]; tapping index 2 dispatches Reset and tapping index 1 adds accounts[1].
     */
    private fun showPayersList(accounts: List<LinkedAccount>, accountLimit: Int) {
        val itemList = arrayListOf<PickerItem>()
        itemList.addAll(accounts.map {
            IconTitleContentItem(
                    getString(StringResources.toolbar_title_payments_webmoney_to),
                    it.displayName,
                    DrawableIds.transfercommon_ic_dropdown_webmoney)
        })

        // When the count equals accountLimit the trailing row shows the limit message instead of
        // the bind option; it still sits at index accounts.size and so still dispatches Reset.
        if (accounts.size == accountLimit) {
            itemList.add(ClickableTitleItem(String.format(
                    getString(StringResources.transfer_freelancer_account_limit_exceeds),
                    getString(StringResources.toolbar_title_payments_webmoney_to))))
        } else {
            itemList.add(TitleItem(getString(StringResources.transfer_freelancer_bind_account)))
        }

        CustomBottomSheetDialog.show(
                itemList,
                getString(StringResources.transfer_freelancer_select_wallet),
                childFragmentManager
        ) {
            if (it == accounts.size) {
                viewModel.handleAction(TransferInputState.Reset)
            } else {
                viewModel.handleAction(TransferInputState.LinkedAccountAdded(accounts[it]))
            }
        }
    }

    /**
     * Shows both name fields and swaps in fresh watchers that send the same actions as the ones
     * attached in bindListeners.
     */
    private fun showNameFields() {
        lastNameInputLayout.visibility = View.VISIBLE
        firstNameInputLayout.visibility = View.VISIBLE

        firstNameWatcher?.let { firstNameEditText.removeTextChangedListener(it) }
        firstNameEditText.addTextChangedListener((object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.handleAction(TransferInputState.ValueEntered(editable.toString()))
            }
        }).also { firstNameWatcher = it })

        lastNameWatcher?.let { lastNameEditText.removeTextChangedListener(it) }
        lastNameEditText.addTextChangedListener((object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.handleAction(TransferInputState.ValueChanged(editable.toString()))
            }
        }).also { lastNameWatcher = it })
    }

    /**
     * A lock of true disables the field and dims it to 0.4 alpha; false or null leaves the current
     * enabled state unchanged and never re-enables it. setText then fires the name watcher, so the
     * given name is sent back as ValueEntered.
     */
    private fun setFirstName(name: String?, lock: Boolean?) {
        if (lock == true) {
            firstNameInputLayout.isEnabled = false
            firstNameInputLayout.alpha = 0.4f
        }
        firstNameEditText.setText(name)
    }

    private fun setLastName(name: String?, lock: Boolean?) {
        if (lock == true) {
            lastNameInputLayout.isEnabled = false
            lastNameInputLayout.alpha = 0.4f
        }
        lastNameEditText.setText(name)
    }

    /**
     * Passes the number straight to the wallet field; no validation runs until send.
     */
    private fun setWalletNumber(walletNumber: String) {
        wmWalletEditText.walletNumber = walletNumber
    }

    /**
     * The fee value from FeeCalculated becomes the entered amount; a null is passed through
     * unchanged to the amount field.
     */
    private fun setBalance(balance: Double?) {
        moneyEditText.setAmount(balance)
    }

    private fun disableWalletInput() {
        wmWalletEditText.isEnabled = false
    }

    /**
     * On a currency change the wallet field gets the new currency before the view model is told,
     * so wallet validation and display use the current currency.
     */
    private fun bindCurrencyAndWallet() {
        moneyEditText.setOnCurrencyChangedLambda {
            wmWalletEditText.currency = it
            viewModel.handleAction(TransferInputState.CurrencyChosen(it))
        }

        // The action carries the full wallet text rather than the changed part.
        wmWalletEditText.setOnValueChangedListener {
            viewModel.handleAction(TransferInputState.IdentityEntered(wmWalletEditText.text.toString()))
        }
    }

    /**
     * Switches to the linked-account form. Its validation omits the wallet, name and country
     * fields, which are hidden here and would otherwise block send.
     */
    private fun showLinkedAccountForm() {
        setupLinkedAccountClick()
        setupDetailsValidation()
        wmWalletInputLayout.visibility = View.GONE
        firstNameInputLayout.visibility = View.GONE
        lastNameInputLayout.visibility = View.GONE
        linkedAccountInputLayout.visibility = View.VISIBLE
    }

    /**
     * The chosen account's id is sent as IdentityEntered, the same action as a typed wallet
     * number, so it fills the recipient role. Clearing the error removes any earlier message on
     * the dropdown.
     */
    private fun setLinkedAccount(state: TransferDetailState.AccountSelected) {
        linkedAccountEditText.linkedAccount = state.account
        linkedAccountInputLayout.error = null
        viewModel.handleAction(TransferInputState.IdentityEntered(state.account.accountId))
    }

    /**
     * Installs the full rule set for the typed-wallet form. The wallet must be Z or E followed by
     * exactly twelve digits, for example Z123456789012, and must also pass WebMoneyValidator.
     */
    private fun setupWalletValidation() {
        val emptyString = getString(StringResources.error_edittext_common_empty)
        val dataIncorrect = getString(StringResources.error_edittext_common_data_incorrect)
        val error = getString(StringResources.error_edittext_transfer_to_webmoney_wallet_webmoney_incorrect)

        walletValidator.replaceAll {
            rulesFor(wmWalletEditText) {
                addRule(NoErrorValidator())
                addRule(RegexValidator("^([ZE])\\d{12}$", error, false, false))
                addRule(WebMoneyValidator(error, false, false))
            }
            // Names are trimmed, then must start with 2 to 20 Latin letters, spaces, dots,
            // apostrophes or hyphens.
            rulesFor(firstNameEditText) {
                addRule(RequiredTextValidator(emptyString))
                addRule(RegexValidator(regex = "^[a-zA-Z .'-]{2,20}", errorText = dataIncorrect, trimText = true))
            }
            rulesFor(lastNameEditText) {
                addRule(RequiredTextValidator(emptyString))
                addRule(RegexValidator(regex = "^[a-zA-Z .'-]{2,20}", errorText = dataIncorrect, trimText = true))
            }
            rulesFor(countryEditText) {
                addRule(RequiredTextValidator(emptyString))
            }
            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(emptyString))
            }
            // Details must be 1 to 235 characters drawn only from the listed Latin letters,
            // digits, punctuation and symbols.
            rulesFor(detailsEditText) {
                addRule(RequiredTextValidator(emptyString))
                addRule(RegexValidator(regex = "^[A-Za-z0-9., &\\-’№#()\\[\\]%$€@!»«\\/]{1,235}$", errorText = dataIncorrect, trimText = true))
            }
        }
    }

    /**
     * Tapping the dropdown does not open a list itself; it sends Dismissed, and any list arrives
     * later as AccountsLoaded through showPayersList.
     */
    private fun setupLinkedAccountClick() {
        linkedAccountEditText.setOnClickListener {
            viewModel.handleAction(TransferInputState.Dismissed)
        }
    }

    /**
     * Only the amount and details rules remain, with the same details pattern as the wallet form.
     */
    private fun setupDetailsValidation() {
        val emptyString = getString(StringResources.error_edittext_common_empty)
        val dataIncorrect = getString(StringResources.error_edittext_common_data_incorrect)

        walletValidator.replaceAll {
            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(emptyString))
            }
            rulesFor(detailsEditText) {
                addRule(RequiredTextValidator(emptyString))
                addRule(RegexValidator(regex = "^[A-Za-z0-9., &\\-’№#()\\[\\]%$€@!»«\\/]{1,235}$", errorText = dataIncorrect, trimText = true))
            }
        }
    }

}
