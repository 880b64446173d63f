/*
 * Collects a new bank card's number, expiry, CVC/CVV, holder name, save-card choice and amount,
 * then sends the user's input onward. Each field's listener turns an edit into a NewCardAction for
 * the view model. The view model answers through onStateChanged, which fills the form, shows a
 * scanned card, or shows amount errors and fees. ViewRuleManager rules must all pass before
 * onProceed submits. A currency that arrives while the fragment is hidden is kept in
 * pendingCurrency and applied once the view exists or the fragment is shown again.
 */
package com.zenleza.mockup.receive.bankcard.newcard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.KeyboardVisibility
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.format.CardExpiryFormatter
import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.model.CardInfo
import com.zenleza.mockup.model.formattedExpDateOrNull
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.receive.bankcard.input.AntifraudRepositoryImpl
import com.zenleza.mockup.receive.bankcard.input.BankCardStepFragment
import com.zenleza.mockup.receive.bankcard.input.FeeCalculatorImpl
import com.zenleza.mockup.scope.bindScopeNotNull
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.edittext.CardNumberEditText
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.validation.DigitsOnlyValidator
import com.zenleza.mockup.widget.validation.MinLengthValidator
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.NonEmptyCodeValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.validation.ResultCodeValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.google.gson.reflect.TypeToken

/**
 * Acts as its own StateChangeListener, so every view model state arrives through onStateChanged
 * below.
 */
class FromNewBankCardFragment : BankCardStepFragment(), StateChangeListener<NewCardState> {
    /**
     * The delegated scope is passed into the view model factory, so the view model and this
     * fragment share it.
     */
    private val scope by bindScopeNotNull()

    override fun getLayoutId() = com.zenleza.mockup.drawables2.LayoutResources.receive_fragment_from_new_bank_card

    /**
     * Built lazily on first use and keyed on this fragment's viewModelStore, so a stored instance
     * is reused and the factory runs only when none exists yet. The factory calls requireContext,
     * so the first access must come after the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val serviceLocator = DependencyLocator.get(ServiceLocator::class.java, null, null)
                val feeCalculator = FeeCalculatorImpl(requireContext())
                // The currency is looked up in the scope under the TypeToken's string form.
                // requireNotNull throws IllegalArgumentException when nothing is stored there, so
                // the scope must hold a CurrencyCode before the view model is first built.
                val currencyCode = requireNotNull(
                    getScopeNotNull().get(object : TypeToken<CurrencyCode>() {}.toString())
                ) as CurrencyCode
                val profileSource = DependencyLocator.get(ProfileSource::class.java, null, null)
                return FromNewBankCardViewModel(
                    serviceLocator,
                    feeCalculator,
                    AntifraudRepositoryImpl(),
                    profileSource,
                    activityRouter,
                    DependencyLocator.get(ScreenFactory::class.java, null, null),
                    scope,
                    currencyCode
                ) as T
            }
        }).get(FromNewBankCardViewModel::class.java)
    }
    /**
     * The rule set is replaced in every onViewCreated and detached in onDestroyView, so it only
     * ever refers to the current view's fields.
     */
    private val validator = ViewRuleManager()
    /**
     * Holds a currency received while the fragment is not visible. A later value overwrites an
     * earlier one, so only the latest is applied. It is cleared once it has been applied.
     */
    private var pendingCurrency: CurrencyCode? = null

    override fun onCurrencyChanged(currency: CurrencyCode) {
        // When the fragment is visible, the change goes straight to the view model and the amount
        // field. Otherwise it is parked until onHiddenChanged or onViewCreated.
        if (isVisible) {
            viewModel.handleAction(NewCardAction.CurrencyAction(currency))
            moneyEditText.currency = currency
        } else {
            pendingCurrency = currency
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again with the view still bound, the parked currency is applied at once.
        if (!hidden && view != null) {
            pendingCurrency?.let {
                viewModel.handleAction(NewCardAction.CurrencyAction(it))
                moneyEditText.currency = it
                // The parked value is cleared so that onViewCreated does not send it a second
                // time.
                pendingCurrency = null
            }
        }
    }

    override fun onProceed() {
        // Submits only when every field's rules pass. Otherwise nothing is sent to the view model.
        if (validator.validate())
            viewModel.handleAction(NewCardAction.SubmitAction)
    }

    /**
     * Writes a full FormState into the views and puts each cursor at the end of its text. A null
     * value gives position 0. The text watchers added in the bind methods are already in place, so
     * each setText also sends its value back to the view model as an action.
     */
    private fun fillForm(
        number: String?,
        exp: String?,
        cvv: String?,
        saveCard: Boolean,
        holder: String?,
        amount: Double?,
        currency: CurrencyCode?
    ) {
        cardNumberEditText.setText(number)
        cardNumberEditText.setSelection(number?.length ?: 0)

        expireDateEditText.setText(exp)
        expireDateEditText.setSelection(exp?.length ?: 0)

        cvcCvvEditText.setText(cvv)
        cvcCvvEditText.setSelection(cvv?.length ?: 0)

        cardHolderEditText.setText(holder)
        cardHolderEditText.setSelection(holder?.length ?: 0)

        saveCardSwitcher.isChecked = saveCard

        moneyEditText.setAmount(amount, true)
        moneyEditText.setSelection(moneyEditText.text?.length ?: 0)

        // A null currency leaves the amount field's current currency as it is.
        if (currency != null)
            moneyEditText.currency = currency
    }

    /**
     * Only the number and, when a formatted date exists, the expiry are written. The CVC, holder
     * and amount keep what the user entered.
     */
    private fun showCardInfo(cardInfo: CardInfo) {
        cardNumberEditText.setText(cardInfo.cardNumber)
        cardInfo.formattedExpDateOrNull()?.let {
            expireDateEditText.setText(it)
        }
    }

    /**
     * Turns a validation state into the amount field's error and helper text and the proceed
     * button's label. A non-empty message is formatted into the commission string and becomes the
     * helper text. A non-empty title becomes the error. A non-empty hint is formatted into the
     * pay-amount label, and otherwise the plain proceed label is used.
     */
    private fun showAmountState(title: String?, message: String?, hint: String?) {
        val fee = if (!message.isNullOrEmpty())
            String.format(getString(StringIds.content_common_commission_single), message)
        else
            null

        // Error and helper text are switched off first, so a state that has no title or message
        // clears what the previous state showed.
        moneyInputLayout.isHelperTextEnabled = false
        moneyInputLayout.isErrorEnabled = false

        if (!title.isNullOrEmpty())
            moneyInputLayout.error = title

        if (!fee.isNullOrEmpty())
            moneyInputLayout.helperText = fee

        if (hint.isNullOrEmpty())
            setProceedText(getString(StringIds.btn_common_payment_proceed))
        else
            setProceedText(String.format(getString(StringIds.content_common_pay_specified_amount), hint))
    }

    private fun setupValidation() {
        // Every text field must be non-empty, and each also gets one field-specific rule. For
        // example, a CVC of "12" fails the three-character minimum. The amount field must also
        // report no error of its own.
        validator.replaceAll {
            rulesFor(cardNumberEditText) {
                addRule(RequiredTextValidator(getString(StringIds.error_edittext_common_empty), false, false))
                addRule(DigitsOnlyValidator(getString(StringIds.error_edittext_card_number_invalid), false, false))
            }

            rulesFor(expireDateEditText) {
                addRule(RequiredTextValidator(getString(StringIds.error_edittext_common_empty), false, false))
                addRule(NonEmptyCodeValidator(false, false))
            }

            rulesFor(cvcCvvEditText) {
                addRule(RequiredTextValidator(getString(StringIds.error_edittext_common_empty), false, false))
                addRule(MinLengthValidator(3, getString(StringIds.error_creditcard_incorrect_cvc_cvv), null, false, false))
            }

            rulesFor(cardHolderEditText) {
                addRule(RequiredTextValidator(getString(StringIds.error_edittext_common_empty), false, false))
                addRule(ResultCodeValidator())
            }

            rulesFor(moneyEditText) {
                addRule(NoErrorValidator(false, false))
                addRule(RequiredTextValidator(getString(StringIds.error_edittext_common_empty), false, false))
            }
        }
    }

    private lateinit var cardNumberEditText: CardNumberEditText
    /**
     * The scan callback hides the keyboard and reports this fragment to FragmentVisibilityListener
     * with true.
     */
    private fun bindCardNumber(view: View) {
        cardNumberEditText =
            view.findViewById(com.zenleza.mockup.drawables2.ResourceIds.bank_card_number_edit_text)
        cardNumberEditText.apply {
            setScanCallback {
                KeyboardUtils.hideKeyboardFromFragment(this@FromNewBankCardFragment)
                DependencyLocator.get(FragmentVisibilityListener::class.java, null, null).onFragmentVisibilityChanged(
                    this@FromNewBankCardFragment,
                    true
                )
            }

            // The hint changes inside post, so it is applied after the focus change has been
            // handled. The placeholder shows only while the field has focus.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                post {
                    hint = if (hasFocus) "0000 0000 0000 0000" else null
                }
            }

            // Jumps to the expiry date once a full, valid number has just been typed
            var prevText = ""
            // prevText is captured by this listener, so focus moves only when the text has just
            // grown. Deleting characters from a full number does not move it. Sixteen digits in
            // four groups with three spaces make 19 characters, and the Luhn check runs on the
            // digits alone. The action is sent whether or not focus moves.
            setNumberListener { text ->
                if (hasFocus() &&
                    text.length >= 19 &&
                    text.length > prevText.length &&
                    CardNumberUtils.isValidLuhn(text.filter { it.isDigit() })
                ) {
                    expireDateEditText.requestFocus()
                }

                viewModel.handleAction(NewCardAction.CardNumberAction(text))

                prevText = text
            }
        }
    }

    private lateinit var expireDateEditText: BaseTextInputEditText
    /**
     * CardExpiryFormatter is added before the second watcher, and watchers run in the order they
     * were added. So the length check sees the formatted text.
     */
    private fun bindExpireDate(view: View) {
        expireDateEditText = view.findViewById(com.zenleza.mockup.drawables2.ResourceIds.card_expire_date_edit_text)
        expireDateEditText.apply {
            addTextChangedListener(CardExpiryFormatter(this))

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.handleAction(NewCardAction.ExpiryAction(s?.toString()))

                    // Focus moves to the CVC once the expiry reaches exactly five characters while
                    // this field has focus.
                    if (hasFocus() && s?.toString()?.length == 5) {
                        cvcCvvEditText.requestFocus()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                post {
                    hint = if (hasFocus) getString(StringIds.content_common_credit_card_expire_date) else null
                }
            }
        }
    }

    private lateinit var cvcCvvEditText: BaseTextInputEditText
    /**
     * Focus moves to the holder field when the text reaches exactly three characters while this
     * field has focus. The view model gets every edit.
     */
    private fun bindCvc(view: View) {
        cvcCvvEditText = view.findViewById(com.zenleza.mockup.drawables2.ResourceIds.card_cvv_cvc_edit_text)
        cvcCvvEditText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.handleAction(NewCardAction.CvvAction(s?.toString()))

                    if (hasFocus() && s?.toString()?.length == 3) {
                        cardHolderEditText.requestFocus()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                post {
                    hint = if (hasFocus) "000" else null
                }
            }
        }
    }

    private lateinit var cardHolderEditText: BaseTextInputEditText
    /**
     * Every edit of the holder name is forwarded to the view model. This field does not move focus
     * on its own.
     */
    private fun bindCardHolder(view: View) {
        cardHolderEditText = view.findViewById(com.zenleza.mockup.drawables2.ResourceIds.card_holder_edit_text)
        cardHolderEditText.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.handleAction(NewCardAction.HolderNameAction(s?.toString()))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
    }

    private lateinit var saveCardSwitcher: SwitchCompat
    /**
     * Each toggle of the switch is sent to the view model as SaveCardAction.
     */
    private fun bindSaveSwitch(view: View) {
        saveCardSwitcher = view.findViewById(com.zenleza.mockup.drawables2.ResourceIds.remember)
        saveCardSwitcher.apply {
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.handleAction(NewCardAction.SaveCardAction(isChecked))
            }
        }
    }

    private lateinit var moneyInputLayout: BaseTextInputLayout
    private lateinit var moneyEditText: MoneyEditText
    /**
     * Amount changes reach the view model through the value listener, not a text watcher. The
     * Enter key is handled by EnterKeyListener.
     */
    private fun bindMoney(view: View) {
        moneyEditText = view.findViewById(com.zenleza.mockup.drawables2.ResourceIds.amount_card_edit_text)
        moneyEditText.apply {
            setOnValueChangedListener { value, _ ->
                viewModel.handleAction(NewCardAction.AmountAction(value))
            }

            setOnClickListener {
                // A tap calls hideKeyboardDelayed only when KeyboardVisibility reports no keyboard
                // showing.
                if (!KeyboardVisibility.isKeyboardVisible(requireActivity())) {
                    KeyboardUtils.hideKeyboardDelayed(this)
                }
            }

            setOnKeyListener(EnterKeyListener)
        }

        moneyInputLayout = view.findViewById(com.zenleza.mockup.drawables2.ResourceIds.amount_card_input_layout)
    }

    /**
     * Removes the focus listeners set in the bind methods and detaches the rules before the view
     * is torn down.
     */
    override fun onDestroyView() {
        cardNumberEditText.onFocusChangeListener = null
        expireDateEditText.onFocusChangeListener = null
        cvcCvvEditText.onFocusChangeListener = null
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields must be bound before setupValidation and render, because both use the
        // lateinit views.
        bindCardNumber(view)
        bindExpireDate(view)
        bindCvc(view)
        bindCardHolder(view)
        bindSaveSwitch(view)
        bindMoney(view)

        setupValidation()

        // A currency parked before the view existed goes to the view model here. The amount field
        // itself is not updated in this step.
        pendingCurrency?.let {
            viewModel.handleAction(NewCardAction.CurrencyAction(it))
            pendingCurrency = null
        }

        // States are tied to viewLifecycleOwner, so they are delivered only while this view
        // exists.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Switches off any error shown on the amount field after the framework restores view
        // state.
        moneyInputLayout.isErrorEnabled = false
    }

    /**
     * isInitial is ignored, so the first state and later ones are handled the same way.
     */
    override fun onStateChanged(state: NewCardState, isInitial: Boolean) {
        when (state) {
            is NewCardState.ScannedCardState -> showCardInfo(state.scannedCard)

            is NewCardState.ValidationErrorState -> showAmountState(
                state.title,
                state.message,
                state.hint
            )

            is NewCardState.FormState -> fillForm(
                state.cardNumber,
                state.expiry,
                state.cvv,
                state.saveCard,
                state.holderName,
                state.amount,
                state.currency
            )
        }
    }

    /**
     * Consumes only the ACTION_DOWN of Enter and hides the keyboard. Every other event, including
     * Enter's ACTION_UP, returns false and falls through to default handling.
     */
    private object EnterKeyListener : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // v!! throws if the framework passes a null view.
                KeyboardUtils.hideKeyboardIfPresent(v!!)
                return true
            }
            return false
        }
    }
}
