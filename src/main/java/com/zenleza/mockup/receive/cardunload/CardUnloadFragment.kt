/*
 * Screen where the user picks a wallet balance and a card, enters an amount and starts a card
 * unload. Every widget change is sent to CardUnloadViewModel as a CardUnloadAction, and the view
 * model pushes CardUnloadState updates back through onStateChanged, which redraws the widgets. The
 * view model is built lazily by a local factory that wires in its repository, router, limits cache
 * and error presenter. A required-text rule on the amount field must pass before the proceed
 * button sends a recharge action. The toolbar menu opens a details sheet by handing a scope with
 * two entries to the fragment initializer.
 */
package com.zenleza.mockup.receive.cardunload

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2 as OperationType
import com.zenleza.mockup.operation.factory.OperationFactory
import com.zenleza.mockup.rate.error.factory.ErrorMessageFactory
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction as NavigationConstraint
import com.zenleza.mockup.receive.R
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.CardsSwitcherView
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken

class CardUnloadFragment : RoutedFragment(), StateChangeListener<CardUnloadState> {

    /**
     * The first access is the render call at the end of onViewCreated; the other references sit
     * inside listeners that run later.
     */
    private val viewModel: CardUnloadViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val profileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null)
                val scope = getScopeNotNull()
                // Each view model creation gets its own data source instance.
                val adjustRepository = CardUnloadDataSource()
                val navigationService = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val router = activityRouter
                // The same LimitsCache instance is given to the view model and to the error
                // presenter, so both work from one limits state.
                val limitsCache = limitsDealer
                val errorPresenter = ErrorMessageFactory.create(OperationType.CardUnload, limitsDealer)
                // The factory ignores clazz and always builds CardUnloadViewModel; the cast
                // matches the single get call below.
                return CardUnloadViewModel(
                    profileSource,
                    scope,
                    router,
                    adjustRepository,
                    navigationService,
                    limitsCache,
                    errorPresenter
                ) as T
            }
        }
        // Scoped to this fragment's viewModelStore, so the factory runs only when the store holds
        // no CardUnloadViewModel yet.
        ViewModelProvider(viewModelStore, factory).get(CardUnloadViewModel::class.java)
    }

    private lateinit var amountEditText: MoneyEditText
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var proceedButton: BigButton

    private lateinit var walletsView: WalletsSwitcherView
    private lateinit var cardsView: CardsSwitcherView

    override fun getLayoutId(): Int = R.layout.receive_fragment_card_unload

    /**
     * Rules are attached in onViewCreated and detached in onDestroyView, so each new view gets a
     * fresh set.
     */
    private val validator = ViewRuleManager()
    /**
     * Built during fragment construction, which is before the view model factory reads it.
     */
    private val limitsDealer: LimitsCache = LimitsCache(
        OperationFactory.createOperation(OperationType.CardUnload), OperationType.CardUnload
    )

    override fun shouldReleaseOnDestroy(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        validator.detachAll()
        DeviceUtils.instance.hideKeyboard(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.content_cardunload_title)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.inflateToolbarMenu(R.menu.common_info_ifroom_visible)
        toolbar.setNavigationOnClickListener { parentRouter.exit() }
        // Uses the selected wallet's currency and the amount field's currency; returning true
        // marks the click as handled.
        toolbar.setOnMenuItemClickListener {
            val balanceCurrency = walletsView.currentBalance?.currency
            openBalanceDialog(balanceCurrency, amountEditText.currency)
            true
        }

        amountInputLayout = view.findViewById(R.id.amount_input_layout)
        amountEditText = view.findViewById(R.id.amount_edit_text)
        // Every value change is forwarded, not only the final value; the second callback argument
        // is ignored.
        amountEditText.setOnValueChangedListener { amount, _ ->
            viewModel.onAction(CardUnloadAction.SetAmountAction(amount))
        }

        proceedButton = view.findViewById(R.id.proceed)
        // The action is sent only when validation passes and the field yields a non-null amount.
        // cardsView is assigned further down, but the click can only happen after onViewCreated
        // has finished, so it is set by then.
        proceedButton.setOnClickListener {
            if (validator.validate()) {
                amountEditText.amount?.toDouble()?.let {
                    viewModel.onAction(CardUnloadAction.RechargeAction(it, cardsView.getCurrentCard()))
                }
            }
        }

        walletsView = view.findViewById(R.id.wallets_view)
        cardsView = view.findViewById(R.id.cards_view)

        walletsView.setSourceTitle(R.string.content_common_to_wallet)
        walletsView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                viewModel.onAction(CardUnloadAction.BalanceAction(balance))
            }
        })
        cardsView.setCardChangeListener(object : CardsSwitcherView.CardChangeListener {
            override fun onCardSelected(card: Card) {
                viewModel.onAction(CardUnloadAction.CardSelectAction(card))
            }
        })
        cardsView.setTitleResId(R.string.content_common_from_card)

        // Replaces any earlier rules with one rule, so an empty amount field makes validate return
        // false and shows the empty-field error.
        validator.replaceAll {
            rulesFor(amountEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
        }
        // State callbacks write to the views found above, so this call has to come after all of
        // them are assigned.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * AmountState is applied only on the initial delivery, so later amount updates do not
     * overwrite what the user is typing. The two currency states are skipped on the initial
     * delivery, because showWallets and showCards already set the currency from BalancesState and
     * CardsState.
     */
    override fun onStateChanged(update: CardUnloadState, isInitial: Boolean) {
        when (update) {
            is CardUnloadState.BalancesState -> showWallets(update.balances, update.currency)
            is CardUnloadState.CardsState -> showCards(update.cards, update.currency)
            is CardUnloadState.AmountState -> if (isInitial) {
                amountEditText.setAmount(update.amount, true)
            }
            is CardUnloadState.DescriptionState -> amountInputLayout.error = update.description
            is CardUnloadState.HintState -> amountInputLayout.helperText = update.hint
            is CardUnloadState.MessageState -> proceedButton.text = update.text
            is CardUnloadState.ProgressState -> proceedButton.isEnabled = update.flag
            is CardUnloadState.CurrencyState -> if (!isInitial) showCardsCurrency(update.currency)
            is CardUnloadState.CurrencyChangedState -> if (!isInitial) {
                walletsView.selectCurrency(update.currency)
            }
        }
    }

    /**
     * The amount field takes the currency of the wallet list shown.
     */
    private fun showWallets(balances: List<Balance>, currency: CurrencyCode) {
        walletsView.setBalances(balances)
        walletsView.selectCurrency(currency, false)
        amountEditText.currency = currency
    }

    private fun showCards(cards: List<Card>, currency: CurrencyCode) {
        cardsView.setCards(cards)
        cardsView.selectCurrency(currency, false)
    }

    /**
     * When the currency changes, the card list and the amount field both switch to the new
     * currency.
     */
    private fun showCardsCurrency(currency: CurrencyCode) {
        cardsView.selectCurrency(currency, true)
        amountEditText.currency = currency
    }

    /**
     * Nothing happens while no wallet balance is selected, because balanceCurrency is null then.
     */
    private fun openBalanceDialog(balanceCurrency: CurrencyCode?, currency: CurrencyCode?) {
        if (balanceCurrency != null) {
            // Entries are keyed by the TypeToken string of their type; only the scope id travels
            // in the bundle, and the opened fragment reads the entries from the scope.
            val scope = createScope {
                put(
                    object : TypeToken<DetailRow>() {}.toString(),
                    DetailRow.DocumentRow("CardUnload", "Card Unload", "CardUnload", balanceCurrency, currency)
                )
                put(
                    object : TypeToken<NavigationConstraint>() {}.toString(),
                    NavigationConstraint.CONSTRAINT_BS_DEFAULT
                )
            }
            DependencyLocator.resolve(FragmentInitializer::class.java, null, null)
                .initializeFragment(this, scope.id.toBundle())
        }
    }

}
