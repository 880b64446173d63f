/*
 * Renders a transfer form where the user picks a source wallet, a confirmed linked card and an
 * amount, and sends each user gesture to TransferToLinkedCardViewModel as a TransferAction. The
 * view model pushes CardFormAction updates back through onStateChanged, which hands each one to a
 * small setter that touches only its own widgets. Views are bound in onViewCreated before render
 * is called, so the setters can rely on their lateinit fields being set. The validator decides
 * whether Confirm is sent, and the card picker is a bottom sheet whose tapped index maps back to
 * the filtered list of linked accounts.
 */
package com.zenleza.mockup.transfer.freelancer.extcard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.contracts.ui.progress.showError
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.linkedaccount.OperationState
import com.zenleza.mockup.dialog2.ClickableTitleItem
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.IconTitleContentItem
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.dialog2.TitleItem
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transferfreelancer.R
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.format.CardIconProvider
import com.zenleza.mockup.ui.keyboard.hideKeyboardFromFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.CurrencyMoneyEditText
import com.zenleza.mockup.widget.ProgressView
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RequiredTextValidator

/**
 * Listens to its own view model through StateChangeListener; onViewCreated passes this fragment to
 * render.
 */
class TransferToLinkedCardFragment : RoutedFragment(), MvpContract.StateChangeListener<CardFormAction> {
    override fun getLayoutId(): Int = R.layout.transferfreelancer_fragment_to_linked_card

    /**
     * Built lazily on first use, which is in onViewCreated, so getScopeNotNull, parentRouter and
     * activityRouter are read only once the fragment is attached. ViewModelProvider keyed on
     * viewModelStore returns any stored instance, so the factory runs only when none exists; it
     * ignores clazz and always builds this one type.
     */
    private val viewModel: TransferToLinkedCardViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return TransferToLinkedCardViewModel(
                    userRepository = DependencyLocator.get(ProfileSource::class.java, null, null),
                    transferToCardInteractor = CardInfoRepository2(),
                    scope = getScopeNotNull(),
                    router = parentRouter,
                    fullScreenRouter = activityRouter,
                    screenFactory = DependencyLocator.get(ScreenFactory::class.java, null, null),
                    dataRepository = DependencyLocator.get(ServiceLocator::class.java, null, null),
                    scaPaymentHandler = PaymentConfirmationController(
                            sca = DependencyLocator.get(EnrollmentManager::class.java, null, null),
                            scaInteractor = DependencyLocator.get(AccountRepository::class.java, null, null),
                            screenFactory = DependencyLocator.get(ScreenFactory::class.java, null, null),
                            paymentInteractor = DependencyLocator.get(PaymentService::class.java, null, null),
                            router = activityRouter)) as T
            }
        }).get(TransferToLinkedCardViewModel::class.java)
    }

    /**
     * Every lateinit view below is assigned in onViewCreated; a setter run before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var walletSwitcher: WalletsSwitcherView
    private lateinit var cardNumberEditText: BaseTextInputEditText
    private lateinit var progressContainer: ProgressView

    private lateinit var moneyInputLayout: BaseTextInputLayout
    private lateinit var moneyEditText: CurrencyMoneyEditText

    private lateinit var privateBankWarning: View

    private lateinit var outgoingAmountGroup: Group
    private lateinit var outgoingAmount: TextView

    private lateinit var exchangeRateGroup: Group
    private lateinit var rate: TextView

    private lateinit var proceed: ContainedButton

    /**
     * Maps a card number to the start drawable shown in cardNumberEditText.
     */
    private val cardIconResolver: CardIconProvider = CardIconProvider()

    /**
     * Holds the rules installed by setupValidation; the proceed button consults it before sending
     * Confirm.
     */
    private val validator: ViewRuleManager = ViewRuleManager()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts non-immersive; setProgressVisible later switches this together with the progress
        // overlay.
        setImmersive(false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.transfer_to_linked_card_title)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.inflateToolbarMenu(R.menu.payments_menu_info)
        // Every menu item, whatever its id, sends Close and reports the click as handled.
        toolbar.setOnMenuItemClickListener {
            viewModel.handleAction(TransferAction.Close)
            return@setOnMenuItemClickListener true
        }

        walletSwitcher = view.findViewById(R.id.wallet_switcher_view)

        cardNumberEditText = view.findViewById(R.id.card_number_edit_text)
        // A tap on the card field is sent as Cancel; the field's text and icons are written only
        // by setCardNumber.
        cardNumberEditText.setOnClickListener { viewModel.handleAction(TransferAction.Cancel) }

        progressContainer = view.findViewById(R.id.progress_view)

        moneyInputLayout = view.findViewById(R.id.amount_input_layout)

        moneyEditText = view.findViewById(R.id.amount_edit_text)
        // Each amount change the widget reports is sent as AmountEntered; setMoneyAmount compares
        // before writing, so an update equal to the current amount writes nothing back.
        moneyEditText.setOnValueChangedListener { amount, _ ->
            viewModel.handleAction(TransferAction.AmountEntered(amount))
        }

        outgoingAmountGroup = view.findViewById(R.id.outgoing_amount_group)
        outgoingAmount = view.findViewById(R.id.outgoing_amount)

        exchangeRateGroup = view.findViewById(R.id.exchange_group)
        rate = view.findViewById(R.id.rate)

        privateBankWarning = view.findViewById(R.id.privat_bank_commission_help_text)

        proceed = view.findViewById(R.id.proceed)
        proceed.setOnClickListener {
            // A failed check sends nothing, leaving the rule's error on the amount field.
            if (validator.validate()) {
                viewModel.handleAction(TransferAction.Confirm)
            }
        }

        // Placed after all view lookups so that any update delivered from here finds its widgets
        // bound.
        viewModel.render(viewLifecycleOwner, this, this)

        setupValidation()
    }

    /**
     * Routes each update variant to one setter, and only setMoneyAmount sees isFirstUpdate.
     * Several variants feed setters unrelated to their names, e.g. CvvEntered supplies the
     * exchange rate text and PinEntered the amount error, so change both sides together.
     */
    override fun onStateChanged(update: CardFormAction, isFirstUpdate: Boolean) {
        when (update) {
            is CardFormAction.BalancesLoaded -> setWallets(update.balances)
            is CardFormAction.TransferDataLoaded -> showLinkedCards(update.transferData)

            is CardFormAction.CardNumberEntered -> setCardNumber(update.cardNumber)
            is CardFormAction.AmountChanged -> setMoneyAmount(update.amount, isFirstUpdate)
            is CardFormAction.NumberAndLabel -> setMoneyHelperText(update.number, update.label)
            is CardFormAction.CurrencyLoaded -> setSelectedCurrency(update.currency)
            is CardFormAction.CurrenciesLoaded -> setCurrencies(update.currencies)

            is CardFormAction.CurrencySet -> setSelectedWallet(update.currency)

            is CardFormAction.FlagToggled -> setPrivateBankWarningVisible(update.flag)
            is CardFormAction.SaveToggled -> setProgressVisible(update.saveEnabled)

            is CardFormAction.ItemIdSelected -> routeAction(update.id)
            is CardFormAction.HolderNameEntered -> showError(update.holderName)

            is CardFormAction.ExpiryEntered -> setOutgoingAmount(update.expiry)
            is CardFormAction.CvvEntered -> setExchangeRate(update.cvv)
            is CardFormAction.PhoneEntered -> setProceedText(update.phone)
            is CardFormAction.PinEntered -> setMoneyError(update.pin)
        }
    }

    /**
     * The first parameter is a string resource id and wins over the text; onStateChanged passes
     * update.number there and update.label as the text. Example: (null, "") gives null and clears
     * the helper line, (null, "x") gives "x", and any non-null id gives getString(id). The layout
     * is written only when the text differs.
     */
    private fun setMoneyHelperText(label: Int?, number: String?) {
        var helperText = number
        if (label != null) {
            helperText = getString(label)
        } else if (number.isNullOrEmpty()) {
            helperText = null
        }

        if (moneyInputLayout.helperText != helperText) {
            moneyInputLayout.helperText = helperText
        }
    }

    /**
     * Null or empty text falls back to the generic unknown-error string; the retry listener set
     * here sends Retry.
     */
    private fun showError(value: String?) {
        progressContainer.showError(if (value.isNullOrEmpty()) getString(R.string.error_common_unknown) else value)
        progressContainer.setOnRetryListener {
            viewModel.handleAction(TransferAction.Retry)
        }
    }

    /**
     * The popup visibility listener is cleared, then the list is set before the lambda that sends
     * CurrencyChanged is installed.
     */
    private fun setCurrencies(availableCurrencies: List<CurrencyCode>) {
        moneyEditText.setOnPopupVisibilityListener(null)
        moneyEditText.availableCurrencies = availableCurrencies
        moneyEditText.setOnCurrencyChangedLambda {
            viewModel.handleAction(TransferAction.CurrencyChanged(it))
        }
    }

    /**
     * The start icon follows the number's detected card type, while the end icon is always the
     * dropdown arrow.
     */
    private fun setCardNumber(cardNumber: String) {
        val icon = cardIconResolver.getIconForNumber(cardNumber)
        cardNumberEditText.setText(cardNumber)
        cardNumberEditText.setCompoundDrawablesWithIntrinsicBounds(icon, null,
                ResourceUtils.getDrawable(R.drawable.ic_dropdown_arrow), null)
    }

    /**
     * Null or empty hides the group and leaves the old text in place; any other value shows the
     * group and writes it.
     */
    private fun setOutgoingAmount(value: String?) {
        outgoingAmountGroup.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!value.isNullOrEmpty()) {
            outgoingAmount.text = value
        }
    }

    private fun setPrivateBankWarningVisible(enabled: Boolean) {
        privateBankWarning.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Null or empty restores the default proceed label.
     */
    private fun setProceedText(value: String?) {
        proceed.text = if (value.isNullOrEmpty()) getString(R.string.btn_transfer_proceed) else value
    }

    /**
     * Same rule as setOutgoingAmount: an empty value hides the rate group without clearing its
     * text.
     */
    private fun setExchangeRate(value: String?) {
        exchangeRateGroup.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!value.isNullOrEmpty()) {
            rate.text = value
        }
    }

    /**
     * Couples the progress overlay with setImmersive, so progress on means immersive on; both
     * progress calls pass false.
     */
    private fun setProgressVisible(enabled: Boolean) {
        setImmersive(enabled)
        if (enabled) {
            progressContainer.showProgress(false)
        } else {
            progressContainer.hideProgress(false)
        }
    }

    /**
     * The first update always writes the amount, passing true; later ones pass false and write
     * only when the value differs, e.g. 10.0 arriving while the field holds 10.0 writes nothing,
     * and null against a null amount also writes nothing.
     */
    private fun setMoneyAmount(value: Double?, isFirstUpdate: Boolean) {
        if (isFirstUpdate) {
            moneyEditText.setAmount(value, true)
        } else {
            if (value != moneyEditText.amount) {
                moneyEditText.setAmount(value, false)
            }
        }
    }

    /**
     * The listener is detached while balances are set and attached afterwards, so no callback
     * raised during filling reaches the view model; a user switch hides the keyboard, then sends
     * CurrencySelected with that balance's currency.
     */
    private fun setWallets(wallets: List<Balance>) {
        walletSwitcher.setOnBalanceChangeListener(null)
        walletSwitcher.setBalances(wallets)
        walletSwitcher.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                hideKeyboardFromFragment()
                viewModel.handleAction(TransferAction.CurrencySelected(balance.currency))
            }
        })
    }

    /**
     * Only the amount field gets a rule: an empty amount shows the common empty-field error and
     * keeps validate() from passing.
     */
    private fun setupValidation() {
        validator.replaceAll {
            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty), false, false))
            }
        }
    }

    /**
     * Writes only on a change, so repeating the same currency leaves the widget untouched.
     */
    private fun setSelectedCurrency(currencyCode: CurrencyCode) {
        if (moneyEditText.selectedCurrency != currencyCode) {
            moneyEditText.selectedCurrency = currencyCode
        }
    }

    private fun setSelectedWallet(currencyCode: CurrencyCode) {
        walletSwitcher.selectCurrency(currencyCode, false)
    }

    /**
     * A null value clears the field's error.
     */
    private fun setMoneyError(value: String?) {
        moneyInputLayout.error = value
    }

    /**
     * Turns the ScopeId into a bundle and hands it, with this fragment, to the FragmentInitializer
     * from DependencyLocator.
     */
    private fun routeAction(value: ScopeId) {
        DependencyLocator.get(FragmentInitializer::class.java, null, null)
                .initializeFragment(this, value.toBundle())
    }

    private fun showLinkedCards(data: AccountSelection) {
        // Only CONFIRMED accounts are listed, and their order fixes the picker indices used below.
        val linkedAccounts = data.all.filter { it.accountState == OperationState.CONFIRMED }
        val items = ArrayList<PickerItem>().apply {
            addAll(linkedAccounts.map {
                IconTitleContentItem(it.cardPaymentSystemName() ?:
                        getString(R.string.content_common_bank_card), it.displayName, R.drawable.any_card)
            })

            // When limit is below offset, the last row is a TitleItem with the add-card text;
            // otherwise it is a ClickableTitleItem with the limit message.
            if (data.limit < data.offset) {
                add(TitleItem(getString(R.string.transfer_to_linked_card_add_card)))
            } else {
                add(ClickableTitleItem(getString(R.string.transfer_to_linked_card_limit_exceeds)))
            }
        }
        CustomBottomSheetDialog.show(items, getString(R.string.transfer_to_linked_card_select_card),
                childFragmentManager) {
            // Card rows occupy indices 0 until linkedAccounts.size, so linkedAccounts[it] is the
            // tapped card; with two cards, index 2 is the trailing row. A TitleItem sends Dismiss,
            // and a row matching neither branch sends nothing.
            val item = items[it]
            when (item) {
                is IconTitleContentItem ->
                    viewModel.handleAction(TransferAction.AccountLinked(linkedAccounts[it]))
                is TitleItem ->
                    viewModel.handleAction(TransferAction.Dismiss)
            }
        }
    }


}
