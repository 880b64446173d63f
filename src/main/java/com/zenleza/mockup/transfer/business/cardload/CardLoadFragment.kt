/*
 * Lets the user load a card from a wallet balance by tying a wallet switcher, a card switcher, an
 * amount field and a proceed button to a CardLoadViewModel. Every user change goes to the view
 * model as a CardLoadAction, and each CardLoadState it sends back is drawn in onStateChanged. The
 * view model is built lazily, so the lateinit views and limitsDealer are already set whenever it
 * is first used. The toolbar menu item opens a separate screen, passing the chosen wallet currency
 * and the amount currency through a newly created scope.
 */
package com.zenleza.mockup.transfer.business.cardload

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2 as OperationType
import com.zenleza.mockup.operation.factory.OperationFactory
import com.zenleza.mockup.rate.error.factory.ErrorMessageFactory
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.contracts.ServiceLocator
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
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.CardsSwitcherView
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken

class CardLoadFragment : RoutedFragment(), StateChangeListener<CardLoadState> {
    override fun getLayoutId(): Int = R.layout.transferbusiness_fragment_card_load

    /**
     * The factory runs only on first access to viewModel, from a listener or from render. By then
     * limitsDealer, although declared below, was set when the fragment was constructed.
     * ViewModelProvider hands back the stored instance for as long as viewModelStore keeps it, so
     * a later access gets that instance instead of building a new one.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return CardLoadViewModel(
                    userRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    scope = getScopeNotNull(),
                    interactor = CardLoadRepositoryImpl(),
                    dataRepository = DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    limitsDealer = limitsDealer,
                    limitsErrorPresenter = ErrorMessageFactory.create(OperationType.CardLoad, limitsDealer),
                    router = activityRouter
                ) as T
            }
        })[CardLoadViewModel::class.java]
    }

    private val validator = ViewRuleManager()
    private val limitsDealer = LimitsCache(
        OperationFactory.createOperation(OperationType.CardLoad),
        OperationType.CardLoad
    )

    private lateinit var walletsView: WalletsSwitcherView
    private lateinit var cardsView: CardsSwitcherView
    private lateinit var amountInputLayout: TextInputLayout
    private lateinit var amountEditText: MoneyEditText
    private lateinit var proceedButton: BigButton

    /**
     * triggeredByUser gates three cases. A currency selection or change is applied only when it
     * did not come from the user, so the switchers are not re-selected with the user's own pick.
     * An amount is written back into the field only when the user triggered it.
     */
    override fun onStateChanged(state: CardLoadState, triggeredByUser: Boolean) {
        when (state) {
            is CardLoadState.BalancesState -> showWallets(state.balances, state.currency)
            is CardLoadState.CardsState -> showCards(state.cards, state.currency)
            is CardLoadState.MessageState -> amountInputLayout.error = state.message
            is CardLoadState.LabelState -> amountInputLayout.helperText = state.label
            is CardLoadState.DescriptionState -> proceedButton.text = state.text
            is CardLoadState.LoadingState -> proceedButton.isEnabled = state.loading
            is CardLoadState.CurrencySelection -> if (! triggeredByUser) showCardSelection(state.currency)
            is CardLoadState.CurrencyChange -> if (! triggeredByUser) walletsView.selectCurrency(state.currency, true)
            is CardLoadState.AmountState -> if (triggeredByUser) amountEditText.setAmount(state.value, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.content_cardload_title)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.inflateToolbarMenu(R.menu.common_info_ifroom_visible)

        toolbar.setNavigationOnClickListener { parentRouter.exit() }
        toolbar.setOnMenuItemClickListener { item ->
            val currentBalance = walletsView.currentBalance ?: return@setOnMenuItemClickListener true
            startPayment(currentBalance.currency, amountEditText.currency)
            true
        }

        amountInputLayout = view.findViewById(R.id.amount_input_layout)
        amountEditText = view.findViewById(R.id.amount_edit_text)
        // Each edit of the amount is forwarded, so the view model always holds the field's current
        // value.
        amountEditText.setOnValueChangedListener { amount, _ ->
            viewModel.onAction(CardLoadAction.AmountChanged(amount))
        }

        proceedButton = view.findViewById<BigButton>(R.id.proceed)
            .apply {
                setOnClickListener {
                    // The click does nothing when the amount fails its rule or cannot be read as a
                    // number.
                    if (! validator.validate()) return@setOnClickListener
                    viewModel.onAction(CardLoadAction.LoadRequested(
                        amount = amountEditText.amount?.toDouble() ?: return@setOnClickListener,
                        card = cardsView.getCurrentCard()
                    ))
                }
            }

        walletsView = view.findViewById(R.id.wallets_view)
        cardsView = view.findViewById(R.id.cards_view)
        walletsView.setOnBalanceChangeListener(object :
            WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                viewModel.onAction(CardLoadAction.BalanceSelected(balance))
            }
        })
        cardsView.setCardChangeListener(object : CardsSwitcherView.CardChangeListener {
            override fun onCardSelected(card: Card) {
                viewModel.onAction(CardLoadAction.CardSelected(card))
            }
        })

        // replaceAll swaps in the full rule set. Running it again on a recreated view therefore
        // attaches the new amount field instead of adding more rules.
        validator.replaceAll {
            rulesFor(amountEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
        }

        // render is called only after every lateinit view is assigned, because onStateChanged
        // writes to them.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The validator is a field and outlives the view, so it is detached here from the views
        // being destroyed.
        validator.detachAll()
        DeviceUtils.hideKeyboard(activity)
    }

    /**
     * Here the amount field takes the wallet currency, but in showCardSelection it takes the card
     * currency.
     */
    private fun showWallets(balances: List<Balance>, currency: CurrencyCode) {
        walletsView.setBalances(balances)
        walletsView.selectCurrency(currency, false)
        amountEditText.currency = currency
    }

    /**
     * Unlike showWallets, this leaves the amount currency unchanged.
     */
    private fun showCards(cards: List<Card>, currency: CurrencyCode) {
        cardsView.setCards(cards)
        cardsView.selectCurrency(currency, false)
    }

    private fun showCardSelection(currency: CurrencyCode) {
        cardsView.selectCurrency(currency, true)
        amountEditText.currency = currency
    }

    private fun startPayment(currency: CurrencyCode?, otherCurrency: CurrencyCode?) {
        // No navigation happens without a wallet currency. The amount currency may be null and is
        // passed on as it is.
        if (currency == null) return
        val redirectScope = createScope {
            var row: DetailRow = DetailRow.DocumentRow(
                title = "CardLoad",
                note = "Card Load",
                subtitle = "CardLoad",
                primaryDocument = currency,
                secondaryDocument = otherCurrency
            )
            // Scope values are keyed by the TypeToken string of their type
            put(object : TypeToken<DetailRow>() {}.toString(), row)
            // The navigation action is stored under its own TypeToken key, next to the detail row.
            put(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.CONSTRAINT_BS_DEFAULT)
        }

        // Only the new scope's id travels in the Bundle. The receiving fragment gets the row and
        // the action from that scope.
        DependencyLocator.resolve(FragmentInitializer::class.java, null, null)
            .initializeFragment(this, redirectScope.id.toBundle())
    }

}
