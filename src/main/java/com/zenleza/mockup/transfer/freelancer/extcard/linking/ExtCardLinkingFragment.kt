/*
 * Runs the card-linking form by sending every edit in its four inputs to the view model as an
 * action and writing the view model's updates back into the same inputs in onStateChanged. Focus
 * moves from card number to expiry to CVC to cardholder as each field fills up. The proceed button
 * sends its action only after the rules built in setupValidation pass. The lateinit fields are all
 * assigned in onViewCreated before setupValidation and render run, because both of those use them.
 */
package com.zenleza.mockup.transfer.freelancer.extcard.linking

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator.get
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.transferfreelancer.R
import com.zenleza.mockup.format.CardExpiryFormatter
import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.edittext.CardNumberEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.DigitsOnlyValidator
import com.zenleza.mockup.widget.validation.MaxLengthValidator
import com.zenleza.mockup.widget.validation.MinLengthValidator
import com.zenleza.mockup.widget.validation.NonEmptyCodeValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.validation.ResultCodeValidator

class ExtCardLinkingFragment : RoutedFragment(), MvpContract.StateChangeListener<ExtCardLinkingUpdate> {
    /**
     * Created on first use, whether from a field listener or from render. The factory ignores the
     * requested class and always builds this view model. The provider keeps the instance in
     * viewModelStore, so later calls return the same object.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return ExtCardLinkingViewModel(
                        interactor = ListRequests(),
                        screenFactory = get(ScreenFactory::class.java, null, null),
                        backRouter = parentRouter,
                        forwardRouter = activityRouter,
                        dataRepository = get(ServiceLocator::class.java, null, null)
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(ExtCardLinkingViewModel::class.java)
    }

    private lateinit var cardNumberEditText: CardNumberEditText
    private lateinit var expDateEditText: BaseTextInputEditText
    private lateinit var cvcEditText: BaseTextInputEditText
    private lateinit var cardholderEditText: BaseTextInputEditText

    /**
     * Holds the per-field rules checked on proceed. It belongs to the fragment, so it lives longer
     * than any one view.
     */
    private val validator = ViewRuleManager()

    override fun getLayoutId(): Int = R.layout.transferfreelancer_fragment_ext_card_linking

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setImmersive(true)
            applyTopInsetAsPadding()

            setBackgroundColor(Color.WHITE)
            setTitle(R.string.ext_card_linking_title)
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }

        cardNumberEditText = view.findViewById<CardNumberEditText>(R.id.card_number).apply {
            // After a scan, the keyboard is hidden and the fragment is reported as visible to the
            // shared FragmentVisibilityListener.
            setScanCallback {
                KeyboardUtils.hideKeyboardFromFragment(this@ExtCardLinkingFragment)
                get(FragmentVisibilityListener::class.java, null, null).onFragmentVisibilityChanged(this@ExtCardLinkingFragment, true)
            }
            // The placeholder pattern shows only while the field has focus.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                cardNumberEditText.hint = if (hasFocus) {
                    "0000 0000 0000 0000"
                } else {
                    null
                }
            }
            // The previous formatted text, kept by the listener's closure, tells typing apart from
            // deleting.
            var lastFormatted: String = ""
            // Moves on to the expiry date once a complete, valid number has been typed (not while deleting)
            setNumberListener { formattedCardNumber ->
                val shouldProceed = (formattedCardNumber.length >= 19) && (formattedCardNumber.length > lastFormatted.length)
                // For example, "4111 1111 1111 1111" is 19 characters (16 digits and 3 spaces).
                // Growing from 18 to 19 characters passes this check, but shrinking from 20 to 19
                // does not.
                if (shouldProceed) {
                    val cardNumber = formattedCardNumber.filter { it.isDigit() }
                    // The Luhn check runs on the digits alone, so the spaces are stripped first.
                    if (CardNumberUtils.isValidLuhn(cardNumber)) {
                        expDateEditText.requestFocus()
                    }
                }
                // The action is sent on every change, valid or not, and only after any focus move.
                // lastFormatted is updated last so that the next call compares against this value.
                viewModel.onAction(ExtCardLinkingAction.CardNumberChanged(formattedCardNumber))
                lastFormatted = formattedCardNumber
            }
        }

        expDateEditText = view.findViewById<BaseTextInputEditText>(R.id.expire_date).apply {
            // The formatter is added before the reporting watcher, so it sees each change first.
            addTextChangedListener(CardExpiryFormatter(this))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onAction(ExtCardLinkingAction.ExpDateChanged(editable?.toString()))
                    // Five characters counts as a complete expiry date. The action has already
                    // been sent by the time focus moves on.
                    if ((editable?.toString()?.length ?: 0) == 5) {
                        cvcEditText.requestFocus()
                    }
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                expDateEditText.hint = if (hasFocus) {
                    getString(R.string.content_common_credit_card_expire_date)
                } else {
                    null
                }
            }
        }

        cvcEditText = view.findViewById<BaseTextInputEditText>(R.id.cvc).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onAction(ExtCardLinkingAction.CvcChanged(editable?.toString()))
                    // Three characters completes the CVC and moves focus to the cardholder field,
                    // the last one in the chain.
                    if ((editable?.toString()?.length ?: 0) == 3) {
                        cardholderEditText.requestFocus()
                    }
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                cvcEditText.hint = if (hasFocus) {
                    "000"
                } else {
                    null
                }
            }
        }

        // The cardholder field only reports its text and does not move focus anywhere.
        cardholderEditText = view.findViewById<BaseTextInputEditText>(R.id.cardholder).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.onAction(ExtCardLinkingAction.CardholderChanged(editable?.toString()))
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
        }

        view.findViewById<ContainedButton>(R.id.proceed).apply {
            setOnClickListener {
                // A failed check sends nothing, so the view model receives ProceedClicked only
                // when every rule passes.
                if (validator.validate()) {
                    viewModel.onAction(ExtCardLinkingAction.ProceedClicked)
                }
            }
        }
        // This has to run after all four fields are assigned, because the rules refer to them.
        setupValidation()

        // Updates are tied to the view lifecycle and delivered to onStateChanged on this fragment.
        viewModel.render(viewLifecycleOwner, this, this)

        // The keyboard is hidden after a delay, using the card number field.
        KeyboardUtils.hideKeyboardDelayed(cardNumberEditText)
    }

    /**
     * Each update sets the text of exactly one field, and isInitial is not used.
     */
    override fun onStateChanged(update: ExtCardLinkingUpdate, isInitial: Boolean) {
        when (update) {
            is ExtCardLinkingUpdate.CardNumberUpdate -> {
                cardNumberEditText.setText(update.value)
            }
            is ExtCardLinkingUpdate.ExpDateUpdate -> {
                expDateEditText.setText(update.value)
            }
            is ExtCardLinkingUpdate.CvcUpdate -> {
                cvcEditText.setText(update.value)
            }
            is ExtCardLinkingUpdate.CardholderUpdate -> {
                cardholderEditText.setText(update.value)
            }
        }
    }

    private fun setupValidation() {
        // The rules are rebuilt on every view creation, because the validator outlives the views
        // while the fields get rebound to new ones.
        validator.replaceAll {
            val required = getString(R.string.error_edittext_common_empty)

            rulesFor(cardNumberEditText) {
                // Card number: it must be present, and a separate rule checks that it contains
                // only digits.
                addRule(RequiredTextValidator(required, false))

                val incorrectCardFormat = getString(R.string.error_edittext_card_number_invalid)
                addRule(DigitsOnlyValidator(incorrectCardFormat, true))
            }
            rulesFor(expDateEditText) {
                addRule(RequiredTextValidator(required, false))
                // Expiry: the required rule is followed by a code rule.
                addRule(NonEmptyCodeValidator(true))
            }
            rulesFor(cvcEditText) {
                addRule(RequiredTextValidator(required, false))

                val incorrectCodeFormat = getString(R.string.error_creditcard_incorrect_cvc_cvv)
                // An empty code is checked as the placeholder "000"
                val getCode: (String) -> String = { code: String -> if (code.isEmpty()) "000" else code }

                // With a minimum and a maximum of 3, the CVC must be exactly three characters.
                // Through getCode, an empty field is checked as "000" and so passes both length
                // rules, which leaves emptiness to the required rule.
                addRule(MinLengthValidator(3, incorrectCodeFormat, getCode, true, false))
                addRule(MaxLengthValidator(3, incorrectCodeFormat, getCode, true, false))
            }
            rulesFor(cardholderEditText) {
                // The cardholder field has no required rule, only the result-code rule.
                addRule(ResultCodeValidator())
            }
        }
    }
}
