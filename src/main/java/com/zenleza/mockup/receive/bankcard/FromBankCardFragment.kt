/*
 * Runs the screen for topping up a wallet from a bank card: a toolbar, a wallet switcher, optional
 * tabs and a proceed button, wrapped around a child fragment that holds the card form. The view
 * model sends ReceiveOption updates to onStateChanged, which selects a tab, selects a wallet, sets
 * balances or binds the external cards. Binding the cards decides which children can appear, and
 * showChildFragment hides the visible child and adds or shows the requested one. User events go
 * back the other way: a wallet change tells the child and dispatches SetCurrencyAction, a tab
 * change dispatches SetIndexAction, the proceed button calls the child, and the child sets the
 * button text through onCardChanged.
 */
package com.zenleza.mockup.receive.bankcard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource as UserRepository
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.external.CardSync as ExternalCardsRepository
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.isNullOrUnknown
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory as Navigator
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.receive.bankcard.input.CardFieldListener
import com.zenleza.mockup.receive.bankcard.input.BankCardStepFragment as FromBankCardChildFragment
import com.zenleza.mockup.receive.bankcard.linkedcard.FromLinkedCardFragment
import com.zenleza.mockup.receive.bankcard.newcard.FromNewBankCardFragment
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scope.bindScope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken

internal class FromBankCardFragment : RoutedFragment(), CardFieldListener, StateChangeListener<ReceiveOption> {

    override fun getLayoutId(): Int = R.layout.receive_fragment_from_bankcard

    /**
     * Built on first access, which is the render call in onViewCreated. ViewModelProvider keeps
     * the instance in this fragment's viewModelStore, so the factory runs only when the store has
     * none yet. Dependencies come from DependencyLocator, and this fragment's own scope becomes
     * the view model's parent scope.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val dataRepository = DependencyLocator.resolveNeverNull<ServiceLocator>()
                val externalCardsRepository = DependencyLocator.resolveNeverNull<ExternalCardsRepository>()
                val parentScope = this@FromBankCardFragment.getScopeNotNull()
                val userRepository = DependencyLocator.resolveNeverNull<UserRepository>()
                val router = activityRouter
                val navigator = DependencyLocator.resolveNeverNull<Navigator>()
                return FromBankCardViewModel(
                    dataRepository,
                    externalCardsRepository,
                    userRepository,
                    parentScope,
                    router,
                    navigator
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(FromBankCardViewModel::class.java)
    }

    private val scope by bindScope()

    private lateinit var tabLayout: TabLayout
    private lateinit var walletSwitcher: WalletsSwitcherView
    private lateinit var proceedButton: BigButton
    private lateinit var nestedScrollView: OffsetNestedScrollView
    /**
     * Holds the child that is currently shown. Proceed clicks and wallet changes go to it, so both
     * do nothing while it is null, which lasts until the external cards are bound.
     */
    private var childFragment: FromBankCardChildFragment? = null

    /**
     * Makes tab setup run once per view, since a second ExternalCards update would add a second
     * tab listener. onDestroyView clears it so that a recreated view binds again.
     */
    private var externalCardsBound = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        setImmersive(false)

        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.content_toolbar_recharge_by_card)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.inflateToolbarMenu(R.menu.payments_menu_info)
        // The listener does not check which item was clicked, so any menu item opens the recharge
        // flow.
        toolbar.setOnMenuItemClickListener {
            openRechargeScreen()
            true
        }

        walletSwitcher = view.findViewById(R.id.wallet_switcher)
        walletSwitcher.setSourceTitle(R.string.content_common_to_wallet)
        walletSwitcher.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                // The keyboard is hidden before the child is told about the new currency, and only
                // then is the view model told.
                KeyboardUtils.hideKeyboardFromFragment(this@FromBankCardFragment)
                childFragment?.onCurrencyChanged(balance.currency)
                viewModel.dispatch(FromBankCardAction.SetCurrencyAction(balance.currency))
            }
        })

        tabLayout = view.findViewById(R.id.tab_layout)
        nestedScrollView = view.findViewById(R.id.nested_scroll)
        proceedButton = view.findViewById(R.id.proceed)
        proceedButton.setOnClickListener { childFragment?.onProceed() }
        nestedScrollView.setOffsetView(proceedButton)

        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun bindExternalCards(externalCards: List<ExternalCard>) {
        // Any later ExternalCards update is ignored, so the tab listener keeps using the list from
        // the first call.
        if (externalCardsBound)
            return
        LogDispatcher.logThrowable("bind external cards: [${externalCards.joinToString { it.displayName }}]")

        if (externalCards.isNotEmpty()) {
            // The layout must already hold two tabs, each with a custom view that has an icon and
            // a title. If getTabAt returns null, requireNotNull fails.
            val linkedCardTab = TabViewHolder(Preconditions.requireNotNull(tabLayout.getTabAt(0)))
            linkedCardTab.icon.setImageResource(R.drawable.ic_tab_credit_card)
            linkedCardTab.title.setText(R.string.content_recharge_bankcard_from_my_card)
            val newCardTab = TabViewHolder(Preconditions.requireNotNull(tabLayout.getTabAt(1)))
            newCardTab.icon.setImageResource(R.drawable.ic_add_white_24dp)
            newCardTab.title.setText(R.string.content_recharge_bankcard_from_new_card)

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tab positions map to child tags: 0 is the linked-card form and 1 is the
                    // new-card form. Any other position throws.
                    val tag = when(tab.position) {
                        0 -> "linked_card"
                        1 -> "new_card"
                        else -> error("Unexpected tab position")
                    }
                    viewModel.dispatch(FromBankCardAction.SetIndexAction(tab.position))
                    showChildFragment(tag, externalCards)
                    // The text is reset on every tab switch, because the previous child may have
                    // changed it through onCardChanged.
                    proceedButton.text = getString(R.string.btn_common_payment_proceed)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // Adding the listener does not fire it for the tab that is already selected, so the
            // first child is shown here.
            showChildFragment("linked_card", externalCards)
        } else {
            showChildFragment("new_card", externalCards)
        }

        // With no saved cards the tabs are hidden and only the new-card form appears.
        tabLayout.visibility = if(externalCards.isEmpty()) View.GONE else View.VISIBLE
        externalCardsBound = true
    }

    /**
     * Looks up children by tag. One already added and shown with this tag is reused as is: no transaction
     * runs and its currency is not pushed again.
     */
    private fun showChildFragment(tag: String, externalCards: List<ExternalCard>?) {
        // Runs transactions still pending from an earlier call, so that findFragmentByTag and
        // isHidden show their results.
        childFragmentManager.executePendingTransactions()
        KeyboardUtils.hideKeyboardFromFragment(this)

        val fragment = childFragmentManager.findFragmentByTag(tag)
        // A child that is already visible is kept as it is.
        if (fragment != null && fragment.isAdded && !fragment.isHidden) {
            childFragment = fragment as FromBankCardChildFragment
            return
        }

        val ft = childFragmentManager.beginTransaction()
        // Only the first visible child other than the target is hidden.
        childFragmentManager.fragments.firstOrNull { it.isAdded && !it.isHidden && it !== fragment }?.let {
            ft.hide(it)
        }

        // A missing child is created with a scope bundle as its arguments. A hidden child is shown
        // again and given the current currency, because the wallet may have changed while it was
        // hidden.
        val destination = if (fragment == null) {
            when(tag) {
                "linked_card" -> FromLinkedCardFragment()
                "new_card" -> FromNewBankCardFragment()
                else -> error("Unexpected tag: \"$tag\"")
            }.also {
                // Scope values are keyed by the TypeToken string of their type
                it.arguments = createScope {
                    // Passes this fragment's navigation action on to the child, when its scope has
                    // one.
                    this@FromBankCardFragment.scope.get(object : TypeToken<NavigationAction>() {}.toString())?.let { action ->
                        put(object : TypeToken<NavigationAction>() {}.toString(), action)
                    }
                    walletSwitcher.currentBalance?.currency?.let { currency ->
                        put(object : TypeToken<CurrencyCode>() {}.toString(), currency)
                    }
                    // Only the linked-card child receives the card list.
                    if (tag == "linked_card")
                        externalCards?.let { ext -> put(object : TypeToken<List<ExternalCard>>() {}.toString(), ext) }
                }.id.toBundle()
                ft.add(R.id.operation_container, it, tag)
            }
        } else {
            fragment.also {
                ft.show(it)
                walletSwitcher.currentBalance?.currency?.let { currency ->
                    (it as FromBankCardChildFragment).onCurrencyChanged(currency)
                }
            }
        }

        // childFragment is set before commit, so it points at the new child while the transaction
        // is still pending.
        childFragment = destination as FromBankCardChildFragment
        ft.commit()
    }

    private fun selectTab(position: Int) {
        tabLayout.getTabAt(position)?.select()
    }

    private fun openRechargeScreen() {
        // Without a selected currency, or with an unknown one, the click does nothing.
        val currency = walletSwitcher.currentBalance?.currency.takeUnless { isNullOrUnknown(it) } ?: return

        // Builds a new scope holding a DetailRow, with the current currency as both of its
        // currency arguments, and the default navigation action when that is not null.
        val flowScope = createScope {
            val row = DetailRow.DocumentRow(
                "IncomingPaymentFromSidedBankCard",
                "RefilPurseFromExternalCard",
                "IncomingPaymentFromSidedBankCard",
                currency,
                currency
            )
            put(object : TypeToken<DetailRow>() {}.toString(), row)

            NavigationAction.CONSTRAINT_BS_DEFAULT?.let { put(object : TypeToken<NavigationAction>() {}.toString(), it) }
        }
        // Only the scope id goes into the bundle; the values themselves stay in the scope.
        DependencyLocator.resolveNeverNull<FragmentInitializer>().initializeFragment(this, flowScope.id.toBundle())
    }

    /**
     * Reads views from the tab's custom view. The non-null assertion throws if the tab has none.
     */
    class TabViewHolder(tab: TabLayout.Tab) {
        val icon: ImageView = tab.customView!!.findViewById(R.id.icon)
        val title: TextView = tab.customView!!.findViewById(R.id.title)
    }

    /**
     * Called by the child to set the proceed button's text.
     */
    override fun onCardChanged(text: String) {
        proceedButton.text = text
    }

    /**
     * isFirst is not used, so the first update and later ones are handled the same way.
     */
    override fun onStateChanged(update: ReceiveOption, isFirst: Boolean) {
        when(update) {
            is ReceiveOption.Position -> selectTab(update.position)
            is ReceiveOption.Currency -> setSelectedWallet(update.currency)
            is ReceiveOption.ExternalCards -> bindExternalCards(update.externalCards)
            is ReceiveOption.Balances -> setWallets(update.balances)
        }
    }

    private fun setWallets(balances: List<Balance>) {
        walletSwitcher.setBalances(balances)
    }

    private fun setSelectedWallet(currency: CurrencyCode) {
        walletSwitcher.selectCurrency(currency, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the guard because the next view creates new tabs that have no listener.
        externalCardsBound = false
    }
}
