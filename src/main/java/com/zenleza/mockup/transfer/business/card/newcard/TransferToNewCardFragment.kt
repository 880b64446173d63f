/*
 * Shows a form for sending money to a new card (amount with currency, card number and cardholder
 * name) and turns each user input into a TransferToNewCardAction for TransferToNewCardViewModel.
 * The view model is built lazily by a hand-written factory from services fetched through
 * DependencyLocator, and it lives in the fragment's viewModelStore. onViewCreated binds the views,
 * wires the listeners and validation rules, then calls render. After that, the view model pushes
 * CardState values back through onStateChanged, which updates the bound views. The views sit in
 * lateinit fields, so no state may be delivered before onViewCreated has assigned them.
 */
package com.zenleza.mockup.transfer.business.card.newcard

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.rate.listener.EntryListener
import com.zenleza.mockup.rate.listener.ToggleListener as OnInfoVisibilityListener
import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.transfer.business.ColorRes
import com.zenleza.mockup.transfer.business.LayoutResources
import com.zenleza.mockup.transfer.business.StringResourceIds
import com.zenleza.mockup.transfer.business.ViewIds
import com.zenleza.mockup.transfer.business.operations.CardBinInteractor
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.CurrencyMoneyEditText
import com.zenleza.mockup.widget.ProgressView
import com.zenleza.mockup.widget.edittext.CardNumberEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.DigitsOnlyValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.validation.ResultCodeValidator
import com.google.android.material.textfield.TextInputLayout

/**
 * Экран перевода на новую карту
 */
internal class TransferToNewCardFragment : RoutedFragment(), StateChangeListener<CardState>, EntryListener {
    private companion object {
        // Длина ввода, начиная с которой проверяется номер карты
        private const val CARD_NUMBER_CHECK_LENGTH = 19
    }

    override fun getLayoutId(): Int = LayoutResources.transferbusiness_fragment_tonewcard

    /**
     * Built on first access, which in this class is the render call at the end of onViewCreated,
     * so every dependency below is resolved then and not when the fragment is constructed.
     */
    private val viewModel: TransferToNewCardViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            // The requested class is ignored and a TransferToNewCardViewModel is always returned.
            // The unchecked cast holds only because the get call below asks for exactly that
            // class.
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val profileRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null)
                val bankInteractor = CardBinInteractor()

                val purchaseFlow = DependencyLocator.resolve(PurchaseFlow::class.java, null, null)

                // The scope is read when the factory runs, so it must already be set for this
                // fragment on first access of viewModel.
                val scope = this@TransferToNewCardFragment.getScopeNotNull()
                val serviceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                val resolver = DependencyLocator.resolve(Resolver::class.java, null, null)

                val enrollmentManager = DependencyLocator.resolve(EnrollmentManager::class.java, null, null)
                val accountRepository = DependencyLocator.resolve(AccountRepository::class.java, null, null)

                val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val paymentService = DependencyLocator.resolve(PaymentService::class.java, null, null)

                // The confirmation controller receives the activity-level router, the same one
                // passed to the view model as fullScreenRouter.
                val confirmationController = PaymentConfirmationController(
                    enrollmentManager,
                    paymentService,
                    accountRepository,
                    router = activityRouter,
                    screenFactory = screenFactory
                )
                return TransferToNewCardViewModel(
                    userRepository = profileRepository,
                    interactor = bankInteractor,
                    scope = scope,
                    fullScreenRouter = activityRouter,
                    tabRouter = parentRouter,
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    dataRepository = serviceLocator,
                    exceptionHandler = purchaseFlow,
                    screeningResolver = resolver,
                    scaPaymentHandler = confirmationController
                ) as T
            }
        }
        // ViewModelProvider returns the instance already held in this viewModelStore if there is
        // one, so the factory runs only when the store has none yet.
        ViewModelProvider(viewModelStore, factory).get(TransferToNewCardViewModel::class.java)
    }

    /**
     * Forwards the new scope as a Bundle to the resolved FragmentInitializer, which receives this
     * fragment as the target.
     */
    public override fun onScopeChanged(scopeId: ScopeId) {
        DependencyLocator.resolve(FragmentInitializer::class.java, null, null).initializeFragment(this, scopeId.toBundle())
    }

    /**
     * Created once per fragment instance. Its rules are replaced on every onViewCreated and
     * detached in onDestroyView, so they follow the view lifecycle rather than the fragment's.
     */
    private val validator = ViewRuleManager()
    /**
     * Each view field is assigned in onViewCreated. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var moneyEditText: CurrencyMoneyEditText
    private lateinit var proceedBtn: BigButton
    private lateinit var cardNumberMaterialEditText: CardNumberEditText
    private lateinit var outgoingAmountContainer: View
    private lateinit var outgoingAmount: TextView
    private lateinit var rateContainer: View
    private lateinit var rateView: TextView
    private lateinit var cardholderEditText: BaseTextInputEditText
    private lateinit var privatBankCommissionHelperText: TextView
    private lateinit var moneyInputLayout: TextInputLayout
    private lateinit var cardHolderInputLayout: TextInputLayout
    private lateinit var progressView: ProgressView

    /**
     * Maps each CardState to one view update. CardNumber and Fee write text only when force is
     * true, so non-forced updates leave what the user is typing as it is. Visible casts
     * parentFragment to the toggle listener, so this fragment must be hosted by a parent that
     * implements it, or the cast throws.
     */
    override fun onStateChanged(update: CardState, force: Boolean) {
        when (update) {
            is CardState.Loading -> progressView.isVisible = update.loading
            is CardState.Saving -> if (update.saving) {
                progressView.showProgress(false)
            } else {
                progressView.hideProgress(false)
            }
            is CardState.CurrencyListLoaded -> moneyEditText.availableCurrencies = update.currencyList
            // Idle resets the amount-related views through clearMoneyInput.
            CardState.Idle -> clearMoneyInput()
            is CardState.Submitting -> proceedBtn.isEnabled = update.submitting
            is CardState.Error -> proceedBtn.text = update.text
            is CardState.CardNumberHint -> moneyInputLayout.error = update.hint
            is CardState.CardHolderHint -> moneyInputLayout.helperText = update.hint
            is CardState.ExpiryHint -> setRateText(update.hint)
            is CardState.CvvHint -> setOutgoingAmount(update.hint)
            is CardState.HolderName -> fillCardholder(update.name)
            is CardState.ErrorMessage -> cardNumberMaterialEditText.setText(update.message)
            is CardState.Enabled -> privatBankCommissionHelperText.visibility = if (update.enabled) View.VISIBLE else View.GONE
            is CardState.CardNumber -> if (!force) Unit else cardNumberMaterialEditText.setText(update.cardNumber)
            is CardState.Fee -> if (!force) Unit else moneyEditText.setAmount(update.fee)
            is CardState.Visible -> (parentFragment as OnInfoVisibilityListener).onToggled(update.visible)
        }
    }

    /**
     * Заполнить ФИО держателя карты и заблокировать поле ввода
     */
    private fun fillCardholder(cardholder: String?) {
        cardholderEditText.setText(cardholder)
        // After the name is filled, the layout is disabled and drawn at 40% opacity, and a helper
        // text in the hint colour says why the field can't be edited.
        cardHolderInputLayout.isEnabled = false
        cardHolderInputLayout.alpha = 0.4f
        cardHolderInputLayout.helperText = getString(StringResourceIds.transfer_to_new_bank_card_for_physical_client_helper_text)
        cardHolderInputLayout.setHelperTextColor(ColorStateList.valueOf(ResourceUtils.getColor(ColorRes.text_input_edit_text_hint)))
    }

    private fun setOutgoingAmount(amount: String?) {
        // A null or empty amount hides the whole container, which is how clearMoneyInput removes
        // the row by passing null.
        outgoingAmountContainer.isVisible = !amount.isNullOrEmpty()
        outgoingAmount.text = amount
    }

    private fun setRateText(rate: String?) {
        // Same rule as the outgoing amount: the rate row is shown only when there is non-empty
        // text.
        rateContainer.isVisible = !rate.isNullOrEmpty()
        rateView.text = rate
    }

    /**
     * Returns the amount section to its initial look: no helper or error text, an empty amount, a
     * disabled proceed button with its default label, and the outgoing amount and rate rows
     * hidden.
     */
    private fun clearMoneyInput() {
        moneyInputLayout.helperText = null
        moneyInputLayout.error = null
        moneyEditText.setAmount(null, true)
        proceedBtn.isEnabled = false
        proceedBtn.text = getString(StringResourceIds.btn_transfer_proceed)
        setOutgoingAmount(null)
        setRateText(null)
    }

    /**
     * Currency picked from an outside list is sent on as CurrencySelected, which is separate from
     * the CurrencyChanged action raised by the money field itself.
     */
    override fun onEntry(currency: CurrencyCode) {
        viewModel.handleAction(TransferToNewCardAction.CurrencySelected(currency))
    }

    override fun onDestroyView() {
        // Rules are detached before the view is torn down, so the validator keeps no references to
        // the destroyed views.
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only this menu item sends Submit. The superclass still gets the call for every item, and
        // its result is returned.
        if (item.itemId == ViewIds.contact_info) {
            viewModel.handleAction(TransferToNewCardAction.Submit)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val financeContainer: View = view.findViewById(ViewIds.finance_container)
        moneyEditText = view.findViewById(ViewIds.to_new_card_money)

        proceedBtn = view.findViewById(ViewIds.proceed)
        cardNumberMaterialEditText = view.findViewById(ViewIds.bank_card_number)

        outgoingAmountContainer = view.findViewById(ViewIds.outgoing_amount_container)
        outgoingAmount = view.findViewById(ViewIds.outgoing_amount)

        rateContainer = view.findViewById(ViewIds.exchange_rate_container)
        rateView = view.findViewById(ViewIds.rate)

        cardholderEditText = view.findViewById(ViewIds.embossing_name_edit_text)

        privatBankCommissionHelperText = view.findViewById(ViewIds.privat_bank_commission_help_text)
        moneyInputLayout = view.findViewById(ViewIds.new_card_input_layout)
        cardHolderInputLayout = view.findViewById(ViewIds.embossing_name_input_layout)
        val cardNumberInputLayout: TextInputLayout = view.findViewById(ViewIds.card_number_input_layout)
        progressView = view.findViewById(ViewIds.progress_view)

        // CardDetailsEntered is sent only when every rule registered below passes. It carries the
        // card number from getCardNumber and the raw cardholder text.
        proceedBtn.setOnClickListener {
            if (validator.validate()) {
                viewModel.handleAction(TransferToNewCardAction.CardDetailsEntered(cardNumberMaterialEditText.getCardNumber(), cardholderEditText.text.toString()))
            }
        }

        // Holds the text from the previous callback, so the listener can tell typing forward apart
        // from deleting.
        var previousNumber = ""
        cardNumberMaterialEditText.setNumberListener { number ->
            val numbers = number.length
            // Номер введён полностью и корректен - переходим к полю держателя
            if (numbers >= CARD_NUMBER_CHECK_LENGTH && (number.length > previousNumber.length)) {
                // When the input grows to 19 characters or more, its digits alone are Luhn-checked
                // and focus moves to the cardholder field if they pass. For example, a change from
                // 18 to 19 characters runs the check, but a deletion from 19 to 18 does not, so
                // erasing never moves focus.
                if (CardNumberUtils.isValidLuhn(number.filter { it.isDigit() })) {
                    cardholderEditText.requestFocus()
                }
            }
            previousNumber = number
            // Every change is forwarded, whether or not it is valid or complete.
            viewModel.handleAction(TransferToNewCardAction.CardNumberEntered(number))
        }
        // A scan request reports this fragment as visible to the resolved
        // FragmentVisibilityListener. The scan itself is handled elsewhere.
        cardNumberMaterialEditText.setScanCallback {
            val parent = DependencyLocator.resolve(FragmentVisibilityListener::class.java, null, null)
            parent.onFragmentVisibilityChanged(this, true)
        }

        moneyEditText.setOnCurrencyChangedLambda {
            viewModel.handleAction(TransferToNewCardAction.CurrencyChanged(it))
            // After the currency changes, the cursor is put at the end of the text so further
            // typing appends to the amount.
            moneyEditText.setSelection(moneyEditText.length())
        }

        moneyEditText.setOnValueChangedListener { value, _ ->
            viewModel.handleAction(TransferToNewCardAction.AmountChanged(value))
        }

        // Sets the raw input type to plain text for the cardholder field without changing its
        // other text settings.
        cardholderEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // The amount must not be empty. The card number must be non-empty and digits-only. The
        // cardholder field is checked only by ResultCodeValidator, so validate() requires all
        // three fields to pass.
        validator.replaceAll {
            rulesFor(moneyEditText) {
                val emptyText = getString(StringResourceIds.error_edittext_common_empty)
                addRule(RequiredTextValidator(emptyText))
            }
            rulesFor(cardNumberMaterialEditText) {
                val emptyText = getString(StringResourceIds.error_edittext_common_empty)
                addRule(RequiredTextValidator(emptyText, false))
                addRule(DigitsOnlyValidator(getString(StringResourceIds.error_edittext_card_number_invalid), true))
            }

            rulesFor(cardholderEditText) {
                addRule(ResultCodeValidator())
            }
        }
        // Called last so that every lateinit view is assigned before the first state can arrive.
        // Updates are tied to the view lifecycle, not the fragment's.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
