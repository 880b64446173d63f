/*
 * Drives a form for paying from a saved bank card: the user picks a card from a bottom sheet,
 * types a three-digit security code and an amount, and each edit is sent as an action to
 * FromLinkedCardViewModel. The view model answers with FromLinkedCardUpdate values, which
 * onStateChanged routes to the matching show method, so the fields are also written back from
 * state. Currency changes that arrive while the fragment is not visible wait in pendingCurrency
 * and are applied in onViewCreated or onHiddenChanged. onProceed sends the recharge action only
 * after ViewRuleManager accepts the rules set up in setupValidation.
 */
package com.zenleza.mockup.receive.bankcard.linkedcard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.dialog2.CardItem
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.ResourceIds
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.format.CardIconProvider
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.receive.bankcard.input.AntifraudRepositoryImpl
import com.zenleza.mockup.receive.bankcard.input.BankCardStepFragment
import com.zenleza.mockup.receive.bankcard.input.FeeCalculatorImpl
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.validation.MinLengthValidator
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.scope.getScopeNotNull

internal class FromLinkedCardFragment : BankCardStepFragment(), StateChangeListener<FromLinkedCardUpdate> {

    private val layoutId = LayoutResources.receive_fragment_from_linked_bank_card

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Built on first access, and the factory runs only when viewModelStore holds no
     * FromLinkedCardViewModel yet, so a re-created view reuses the existing one. requireContext
     * inside the factory throws if the first access happens while the fragment is detached.
     */
    private val viewModel: FromLinkedCardViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val scope = getScopeNotNull()
                val feeCalculator = FeeCalculatorImpl(requireContext())
                val profileSource: ProfileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null)
                val antiFraudRepImpl = AntifraudRepositoryImpl()

                // The cast holds because the factory is only asked for FromLinkedCardViewModel
                // below.
                @Suppress("UNCHECKED_CAST")
                return FromLinkedCardViewModel(scope, feeCalculator, profileSource, antiFraudRepImpl, activityRouter, DependencyLocator.resolve(ScreenFactory::class.java, null, null)) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(FromLinkedCardViewModel::class.java)
    }

    private val cardIconProvider = CardIconProvider()

    private val formValidator = ViewRuleManager()

    /**
     * Reached only through AmountChanged updates, so it echoes the view model's amount back into
     * the field.
     */
    private fun setAmount(amount: Double) {
        moneyEditText.setAmount(amount, true)
    }

    private lateinit var savedCardEditText: BaseTextInputEditText
    private lateinit var secretCodeEditText: BaseTextInputEditText
    private lateinit var moneyEditText: MoneyEditText
    private lateinit var moneyInputLayout: BaseTextInputLayout

    // Currency received while the view was not visible; applied in onViewCreated
    private var pendingCurrency: CurrencyCode? = null

    /**
     * When the fragment is not visible, the lateinit fields may not be set yet, so the currency is
     * parked instead of touching them. Only the latest parked currency is kept.
     */
    override fun onCurrencyChanged(currency: CurrencyCode) {
        if (isVisible) {
            moneyEditText.currency = currency
            viewModel.handleAction(FromLinkedCardAction.SetCurrencyAction(currency))
        } else {
            pendingCurrency = currency
        }
    }

    /**
     * Covers a fragment hidden through the fragment manager, where the view stays alive and
     * onViewCreated will not run again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again with the view still bound, the parked currency is applied at once.
        if (!hidden && view != null) {
            pendingCurrency?.let {
                moneyEditText.currency = it
                viewModel.handleAction(FromLinkedCardAction.SetCurrencyAction(it))
                pendingCurrency = null
            }
        }
    }

    /**
     * If any rule fails, no action is sent.
     */
    override fun onProceed() {
        if (formValidator.validate()) {
            viewModel.handleAction(FromLinkedCardAction.SubmitRechargeAction)
        }
    }

    private fun showCurrency(currency: CurrencyCode) {
        moneyEditText.currency = currency
    }

    /**
     * setText fires the TextWatcher added in onViewCreated, so the code is sent back to the view
     * model as a SetCardCodeAction. Moving the cursor to the end lets typing continue after the
     * restored text.
     */
    private fun showSecretCode(code: String) {
        secretCodeEditText.setText(code)
        secretCodeEditText.setSelection(code.length)
    }

    private fun showSavedCard(card: ExternalCard) {
        savedCardEditText.setText(card.displayName)
        val icon = cardIconProvider.getIconForCard(card)
        savedCardEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                icon,
                null,
                null,
                null
        )
    }

    /**
     * renderChildren is ignored, and the when covers every subclass of the sealed update type.
     */
    override fun onStateChanged(update: FromLinkedCardUpdate, renderChildren: Boolean) {
        when (update) {
            is FromLinkedCardUpdate.CardsLoaded -> showSavedCards(update.cards)
            is FromLinkedCardUpdate.CodeChanged -> showSecretCode(update.code)
            is FromLinkedCardUpdate.AmountChanged -> setAmount(update.amount)
            is FromLinkedCardUpdate.CardSelected -> showSavedCard(update.card)
            is FromLinkedCardUpdate.CurrencyChanged -> showCurrency(update.currency)
            is FromLinkedCardUpdate.FormMessages -> showMessages(update)
        }
    }

    /**
     * Example: helperText "10" becomes the commission string formatted with "10", while a null or
     * empty helperText shows no helper. Turning off the helper and the error first clears whatever
     * the previous update showed. An empty buttonText falls back to the plain proceed label.
     */
    private fun showMessages(messages: FromLinkedCardUpdate.FormMessages) {
        val proceedText = when {
            messages.helperText.isNullOrEmpty() -> null
            else -> getString(StringIds.content_common_commission_single).format(messages.helperText)
        }

        moneyInputLayout.isHelperTextEnabled = false
        moneyInputLayout.isErrorEnabled = false

        if (!messages.error.isNullOrEmpty()) {
            moneyInputLayout.error = messages.error
        }
        if (!proceedText.isNullOrEmpty()) {
            moneyInputLayout.helperText = proceedText
        }
        if (messages.buttonText.isNullOrEmpty()) {
            setProceedText(getString(StringIds.btn_common_payment_proceed))
        } else {
            setProceedText(getString(StringIds.content_common_pay_specified_amount).format(messages.buttonText))
        }
    }

    /**
     * Clears the focus listener and detaches the validator from the views before they are
     * destroyed, so neither keeps referring to them.
     */
    override fun onDestroyView() {
        secretCodeEditText.onFocusChangeListener = null
        formValidator.detachAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedCardEditText = view.findViewById(ResourceIds.saved_card_edit_text)
        savedCardEditText.setOnClickListener {
            viewModel.handleAction(FromLinkedCardAction.LoadCardsAction)
        }

        moneyEditText = view.findViewById(ResourceIds.amount_card_edit_text)
        // Only the amount from the callback is forwarded.
        moneyEditText.setOnValueChangedListener { amount, _ ->
            viewModel.handleAction(FromLinkedCardAction.SetAmountAction(amount))
        }

        moneyInputLayout = view.findViewById(ResourceIds.amount_card_input_layout)

        secretCodeEditText = view.findViewById(ResourceIds.saved_card_cvv_cvc_edit_text)
        secretCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A null editable returns without sending anything.
                val code = editable?.toString() ?: return
                // Jump to the amount field once a three-digit code has been typed
                if (secretCodeEditText.hasFocus() && code.length == 3) {
                    moneyEditText.requestFocus()
                }
                viewModel.handleAction(FromLinkedCardAction.SetCardCodeAction(code))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The hint change is posted to the view's queue, so it runs after the focus event has been
        // handled. "000" is shown only while the field has focus.
        secretCodeEditText.setOnFocusChangeListener { _, hasFocus ->
            secretCodeEditText.post {
                val hint = when (hasFocus) {
                    true -> "000"
                    else -> null
                }
                secretCodeEditText.hint = hint
            }
        }
        // Applies a currency that arrived before the view existed, then clears it so it is not
        // applied again.
        pendingCurrency?.let {
            moneyEditText.currency = it
            viewModel.handleAction(FromLinkedCardAction.SetCurrencyAction(it))
            pendingCurrency = null
        }
        setupValidation()
        // Started last, so every lateinit field is set before the first onStateChanged call writes
        // to it.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Hides any error that the restored view state brings back, so a re-created form starts
     * without a stale amount error.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        moneyInputLayout.isErrorEnabled = false
    }

    /**
     * replaceAll drops the earlier rules, so calling this again for a new view does not stack
     * duplicates. The code must be non-empty and at least 3 characters long, and the amount must
     * be non-empty and pass NoErrorValidator.
     */
    private fun setupValidation() {
        formValidator.replaceAll {
            rulesFor(secretCodeEditText) {
                addRule(RequiredTextValidator(getString(StringIds.error_edittext_common_empty), false, false))
                addRule(MinLengthValidator(3, getString(StringIds.error_creditcard_incorrect_cvc_cvv), null, false, false))
            }
            rulesFor(moneyEditText) {
                addRule(NoErrorValidator(false, false))
                addRule(RequiredTextValidator(getString(StringIds.error_edittext_common_empty), false, false))
            }
        }
    }

    /**
     * Items keep the order of cards, so the tapped position indexes the same card in the list.
     */
    private fun showSavedCards(cards: List<ExternalCard>) {
        CustomBottomSheetDialog.show(
                cards.map(::CardItem),
                getString(StringIds.content_bottom_sheet_saved_card_title),
                childFragmentManager,
                false
        ) { position ->
            viewModel.handleAction(FromLinkedCardAction.SelectCardAction(cards[position]))
        }
    }
}
