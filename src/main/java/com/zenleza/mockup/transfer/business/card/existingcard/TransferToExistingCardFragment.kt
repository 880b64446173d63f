/*
 * Drives a screen for moving money to an already saved card. It binds the layout's views, turns
 * user input (card tap, amount edits, currency choice, retry, proceed, cancel) into
 * ExistingCardState actions for the view model, and redraws itself from the ExistingCardUpdate
 * values the view model sends back through onStateChanged. The view model is built lazily on first
 * read, using dependencies from DependencyLocator. onViewCreated must finish before any update
 * arrives: it assigns every lateinit view field and calls render only at the end. The amount
 * field's required-text rule lives in inputValidator and is detached when the view is destroyed.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.PurchaseFlow as ResourceProvider
import com.zenleza.mockup.transfer.PaymentService as ConfirmationRepository
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository as PaymentInteractor
import com.zenleza.mockup.enrollment.EnrollmentManager as PaymentRepository
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dialog2.CardItem
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.rate.listener.EntryListener
import com.zenleza.mockup.rate.listener.ToggleListener as OnInfoVisibilityListener
import com.zenleza.mockup.format.CardIconProvider
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.transfer.business.operations.CardBinInteractor
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.CurrencyMoneyEditText
import com.zenleza.mockup.widget.ProgressView
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2 as ExistingCardUpdate

/**
 * Listens for the view model's updates and also serves as the EntryListener, whose currency entry
 * becomes a CurrencyChange action.
 */
class TransferToExistingCardFragment : RoutedFragment(), StateChangeListener<ExistingCardUpdate>,
        EntryListener {
    override fun getLayoutId(): Int = R.layout.transferbusiness_fragment_toexistingcard

    private lateinit var progressView: ProgressView

    private lateinit var constraintLayout: ConstraintLayout

    private lateinit var savedCardView: BaseTextInputEditText

    private lateinit var currencyMoneyEditText: CurrencyMoneyEditText

    private lateinit var outgoingAmount: AppCompatTextView

    private lateinit var rate: AppCompatTextView

    private lateinit var rateContainer: Group

    private lateinit var privatBankCommissionHelperText: TextView

    private lateinit var outgoingAmountContainer: Group

    private lateinit var proceedBtn: BigButton

    private lateinit var moneyInputLayout: TextInputLayout

    private val cardIconMapper = CardIconProvider()

    private val inputValidator = ViewRuleManager()

    /**
     * ViewModelProvider caches the instance in this fragment's viewModelStore. The factory
     * therefore runs only when the store holds no instance yet, and the activityRouter captured at
     * that moment stays with the view model.
     */
    private val viewModel: TransferToExistingCardViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                // The factory ignores clazz and always builds this one view model type, so the
                // unchecked cast holds only because get below asks for exactly that class.
                return TransferToExistingCardViewModel(
                    DependencyLocator.get(ProfileSource::class.java, null, null),
                    CardBinInteractor(),
                    DependencyLocator.get(CardSync::class.java, null, null),
                    activityRouter,
                    DependencyLocator.get(ScreenFactory::class.java, null, null),
                    getScopeNotNull(),
                    DependencyLocator.get(ResourceProvider::class.java, null, null),
                    PaymentConfirmationController(
                            DependencyLocator.get(PaymentRepository::class.java, null, null),
                            DependencyLocator.get(ConfirmationRepository::class.java, null, null),
                            DependencyLocator.get(PaymentInteractor::class.java, null, null),
                            activityRouter,
                            DependencyLocator.get(ScreenFactory::class.java, null, null)
                    )
                ) as T
            }
        }).get(TransferToExistingCardViewModel::class.java)
    }

    /**
     * Passes the new scope, converted to a bundle, to the FragmentInitializer from the locator,
     * which receives this fragment as its target.
     */
    override fun onScopeChanged(scopeId: ScopeId) {
        DependencyLocator.get(FragmentInitializer::class.java, null, null).initializeFragment(this, scopeId.toBundle())
    }

    /**
     * Shows the chosen card's name and icon in the read-only card field and stores the card object
     * itself in the view's tag.
     */
    private fun showSavedCard(card: ExternalCard) {
        savedCardView.setText(card.displayName)
        savedCardView.tag = card
        savedCardView.setCompoundDrawablesWithIntrinsicBounds(cardIconMapper.getIconForCard(card), null, null, null)
        // Sets a fixed 6.5 dp gap between the icon and the text, converted to pixels for the
        // device's screen.
        val dpToPixels = DeviceUtils.dpToPixels(savedCardView.context, 6.5f)
        savedCardView.setCompoundDrawablePadding(dpToPixels)
    }

    // Hides the saved card input and pins the amount input to the top of the layout.
    private fun applyMoneyInputConstraints() {
        // Cloning copies the layout's current constraints first, so applyTo changes only the card
        // input's visibility and the amount input's top anchor, a 24 dp margin from the parent.
        with(ConstraintSet()) {
            clone(constraintLayout)
            setVisibility(R.id.saved_card_input_layout, View.GONE)
            connect(
                    R.id.money_input_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    ResourceUtils.dpToPx(24)
            )
            applyTo(constraintLayout)
        }
    }

    /**
     * Runs on LoadingState and returns the form to its starting look: no helper or error text, no
     * amount, a disabled proceed button with its default label, and hidden outgoing-amount and
     * rate groups.
     */
    private fun resetForm() {
        moneyInputLayout.helperText = null
        moneyInputLayout.error = null
        currencyMoneyEditText.setAmount(null, true)
        proceedBtn.isEnabled = false
        proceedBtn.text = getString(R.string.btn_transfer_proceed)
        setOutgoingAmount(null)
        setRate(null)
    }

    private fun setOutgoingAmount(amount: String?) {
        // An empty string hides the group just as null does, so the view model can clear the line
        // either way.
        outgoingAmountContainer.visibility = if (amount.isNullOrEmpty()) View.GONE else View.VISIBLE

        outgoingAmount.text = amount
    }

    private fun setRate(currencyRate: String?) {
        rateContainer.visibility = if (currencyRate.isNullOrEmpty()) View.GONE else View.VISIBLE

        rate.text = currencyRate
    }

    /**
     * Shows the error inside the progress view and hides the proceed button. The retry listener
     * set in onViewCreated shows the button again.
     */
    private fun showProgress(error: String?) {
        progressView.showError(error)

        proceedBtn.visibility = View.GONE
    }

    private fun showSavedCards(cards: List<ExternalCard>) {
        // Items are built by mapping cards in order, so the picked position indexes straight back
        // into the same list for the CardSelected action.
        CustomBottomSheetDialog.show(cards.map { CardItem(it) },
            getString(R.string.content_bottom_sheet_saved_card_title),
            childFragmentManager) { position -> viewModel.onAction(ExistingCardState.CardSelected(cards[position])) }
    }

    /**
     * Maps each update to one widget change. Several updates reuse fields for other purposes:
     * TitleState fills the helper text, SubtitleState the error line, HintState the rate, and
     * CaptionState the outgoing amount.
     */
    override fun onStateChanged(update: ExistingCardUpdate, isRestored: Boolean) {
        when (update) {
            is ExistingCardUpdate.ExternalCardState -> showSavedCard(update.externalCard)
            is ExistingCardUpdate.ErrorState -> showProgress(update.error)
            is ExistingCardUpdate.CardCurrenciesState -> currencyMoneyEditText.availableCurrencies = update.cardCurrencies
            is ExistingCardUpdate.TitleState -> moneyInputLayout.helperText = update.title
            is ExistingCardUpdate.SubtitleState -> moneyInputLayout.error = update.subtitle
            // LoadingState resets the whole form instead of showing a spinner.
            ExistingCardUpdate.LoadingState -> resetForm()
            is ExistingCardUpdate.ExternalCardsListState -> showSavedCards(update.externalCards)
            is ExistingCardUpdate.EnabledState -> proceedBtn.isEnabled = update.enabled
            is ExistingCardUpdate.TextState -> proceedBtn.text = update.text
            is ExistingCardUpdate.HintState -> setRate(update.hint)
            is ExistingCardUpdate.CaptionState -> setOutgoingAmount(update.caption)
            is ExistingCardUpdate.VisibilityState -> privatBankCommissionHelperText.visibility =
                    if (update.visible) View.VISIBLE else View.GONE
            // When saved cards exist, the card field is hidden and the amount input moves to the
            // top.
            ExistingCardUpdate.ExistingCardsFound -> applyMoneyInputConstraints()
            is ExistingCardUpdate.AmountState -> if (isRestored) currencyMoneyEditText.setAmount(update.amount)
            // Assumes the parent fragment implements the toggle listener. If it doesn't, or there
            // is no parent, the cast throws.
            ExistingCardUpdate.EmptyState -> (parentFragment as OnInfoVisibilityListener).onToggled(true)
        }
    }

    override fun onEntry(currencyCode: CurrencyCode) {
        // Wraps the entered currency in a CurrencyChange action. The currency widget's own
        // callback sends CurrencyChoice instead.
        viewModel.onAction(ExistingCardState.CurrencyChange(currencyCode))
    }

    override fun onDestroyView() {
        // Removes the validation rules while the views they point to still exist, before the base
        // class tears the view down.
        inputValidator.detachAll()

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The contact_info menu item sends Cancelled, but the result still comes from the base
        // class, so the item is not reported as consumed here.
        if (item.itemId == R.id.contact_info) {
            viewModel.onAction(ExistingCardState.Cancelled)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressView = view.findViewById(R.id.progress_view)
        constraintLayout = view.findViewById(R.id.constraint_layout)
        savedCardView = view.findViewById(R.id.saved_card_edit_text)
        currencyMoneyEditText = view.findViewById(R.id.money_edit_text)
        outgoingAmount = view.findViewById(R.id.outgoing_amount)
        rate = view.findViewById(R.id.rate)
        rateContainer = view.findViewById(R.id.exchange_rate_container)

        val savedCardInputLayout: TextInputLayout = view.findViewById(R.id.saved_card_input_layout)

        moneyInputLayout = view.findViewById(R.id.money_input_layout)

        privatBankCommissionHelperText = view.findViewById(R.id.privat_bank_commission_help_text)

        outgoingAmountContainer = view.findViewById(R.id.outgoing_amount_container)

        proceedBtn = view.findViewById(R.id.proceed)

        with(progressView) {
            // Retry clears the error, shows the proceed button that showProgress hid, and tells
            // the view model with Dismissed.
            setOnRetryListener {
                progressView.dismissError()
                proceedBtn.visibility = View.VISIBLE

                viewModel.onAction(ExistingCardState.Dismissed)
            }
        }

        // Tapping the saved card field sends Loading, and the view model answers with its own
        // updates.
        savedCardView.setOnClickListener { viewModel.onAction(ExistingCardState.Loading) }

        with(currencyMoneyEditText) {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Each amount change is sent as an Amount action. The second callback argument is
            // ignored.
            setOnValueChangedListener { value, _ ->
                viewModel.onAction(ExistingCardState.Amount(value))
            }
            setOnCurrencyChangedLambda { currency ->
                viewModel.onAction(ExistingCardState.CurrencyChoice(currency))
            }
        }

        // The action is sent only when every rule passes. If the amount field is empty, the
        // required-text rule fails and nothing is sent.
        proceedBtn.setOnClickListener { if (inputValidator.validate()) viewModel.onAction(ExistingCardState.Empty) }

        // replaceAll swaps out any earlier rule set, so a recreated view does not stack duplicate
        // rules on the amount field.
        inputValidator.replaceAll {
            rulesFor(currencyMoneyEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
        }

        // Called last so that no update can reach onStateChanged before all lateinit views are
        // assigned. Updates are tied to the view's lifecycle, not the fragment's.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
