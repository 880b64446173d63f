/*
 * Runs the card-transfer screen header, which holds a toolbar with an info button, a wallet
 * switcher and tabs, and routes child screens into operation_container. The view model is created
 * lazily and is first touched in onViewCreated through render. From then on, each HeaderUpdate it
 * emits arrives in onStateChanged, which updates the views. User picks of a balance or a tab go
 * back to the view model as actions. Currency changes and info-button clicks are passed on to
 * whichever fragment is in operation_container. The navigator is attached only between onResume
 * and onPause.
 */
package com.zenleza.mockup.transfer.business.card.header

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.CiceroneViewModel
import com.zenleza.mockup.navigation3.CommandNavigator
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.rate.listener.EntryListener
import com.zenleza.mockup.rate.listener.ToggleListener
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.transfer.business.DrawableIds
import com.zenleza.mockup.transfer.business.LayoutResources
import com.zenleza.mockup.transfer.business.MenuResources
import com.zenleza.mockup.transfer.business.StringResourceIds
import com.zenleza.mockup.transfer.business.ViewIds
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.google.android.material.tabs.TabLayout
import com.zenleza.mockup.transfer.business.card.header.TransferToAnyCardHeaderAction as HeaderAction

class TransferToAnyCardHeaderFragment : RoutedFragment(), StateChangeListener<HeaderUpdate>, ToggleListener {

    /**
     * Stops a show and a hide fade from overlapping. A fade sets it when it starts, and its
     * animation listener clears it.
     */
    private var _animating: Boolean = false

    /**
     * Stays null when the layout has no toolbar, so the info-button methods do nothing in that
     * case.
     */
    private var _toolbarMenuItem: MenuItem? = null

    /**
     * Set while the info button is shown, so a rebuilt toolbar in onViewCreated starts with
     * the button visible.
     */
    private var _infoVisible: Boolean = false

    /**
     * Kept in a ViewModel in this fragment's own viewModelStore, so the router and the navigator
     * holder outlive view recreation for as long as that store lives.
     */
    private val cicerone: ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> by lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())
                .get(CiceroneViewModel::class.java)
                .cicerone
    }

    /**
     * Passed to the view model's factory. Router commands therefore act on this fragment's own
     * cicerone.
     */
    override val parentRouter: ru.terrakok.cicerone.Router
        get() {
            return cicerone.router
        }

    override fun getLayoutId(): Int = LayoutResources.transferbusiness_fragment_toanycardheader

    /**
     * Targets operation_container, so the child screens this cicerone opens are placed inside the
     * header fragment.
     */
    private val navigatorHolder: CommandNavigator by lazy {
        CommandNavigator(this, ViewIds.operation_container)
    }

    private lateinit var walletSwitcherView: WalletsSwitcherView

    private lateinit var tabLayout: TabLayout

    private lateinit var tabContainer: View

    /**
     * A TabSelected update changes the TabLayout only when animated is true. Otherwise it is
     * ignored.
     */
    override fun onStateChanged(update: HeaderUpdate, animated: Boolean) {
        when (update) {
            is HeaderUpdate.BalanceListUpdate -> updateBalances(update.balanceList)
            is HeaderUpdate.CurrencyChange -> updateCurrency(animated, update.currency)
            // Each Reset shows the tab row and adds one more tab listener.
            HeaderUpdate.Reset -> setupTabs()
            is HeaderUpdate.TabSelected -> if (animated) tabLayout.selectTab(tabLayout.getTabAt(update.index))
        }
    }

    override fun onToggled(opened: Boolean) {
        if (opened) {
            showInfoButton()
        } else {
            hideInfoButton()
        }
    }

    /**
     * The factory reads scopeNotNull and parentRouter only when it first runs, which is the first
     * use in onViewCreated. Its other dependencies come from DependencyLocator.
     */
    private val viewModelHolder: TransferToAnyCardHeaderViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val scope = scopeNotNull
                val router = parentRouter
                return TransferToAnyCardHeaderViewModel(
                        DependencyLocator.resolve(CardSync::class.java, null, null),
                        DependencyLocator.resolve(ProfileSource::class.java, null, null),
                        scope, router,
                        DependencyLocator.resolve(ScreenFactory::class.java, null, null)) as T
            }
        }).get(TransferToAnyCardHeaderViewModel::class.java)
    }

    /**
     * Detaches the click and balance callbacks from views that are being released. It relies on
     * onViewCreated having set walletSwitcherView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        walletSwitcherView.setOnBalanceChangeListener(null)
        _toolbarMenuItem?.actionView?.setOnClickListener(null)
    }

    override fun onPause() {
        super.onPause()
        // From here until the next onResume, the navigator is not set on this cicerone.
        cicerone.navigatorHolder.removeNavigator()
    }

    override fun onResume() {
        super.onResume()
        cicerone.navigatorHolder.setNavigator(navigatorHolder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        walletSwitcherView = view.findViewById(ViewIds.wallet_switcher_view)
        tabLayout = view.findViewById(ViewIds.tab_layout)
        tabContainer = view.findViewById(ViewIds.tab_container)

        setImmersive(false)

        val toolbar: Toolbar? = view.findViewById(ViewIds.toolbar)
        toolbar?.let { tbr ->
            tbr.applyTopInsetAsPadding()

            tbr.setTitle(StringResourceIds.content_transfer_to_any_card_title)

            tbr.setNavigationIcon(DrawableIds.ic_back_white)
            tbr.setNavigationOnClickListener { _ -> activity?.onBackPressed() }

            tbr.inflateToolbarMenu(MenuResources.payments_menu_info)

            // Uses the first item of payments_menu_info. Its action view is replaced by a padded
            // ImageView, so clicks go through that view's listener.
            val menuItem = tbr.menu.getItem(0)
            ImageView(tbr.context).apply {

                setImageResource(DrawableIds.payments_ic_info_white)

                setPadding(0, 0, DeviceUtils.dpToPx(context, 16), 0)

                // Forwards the click to the fragment currently in operation_container, passing the
                // menu item. If that container is empty, nothing happens.
                setOnClickListener { val f = childFragmentManager.findFragmentById(ViewIds.operation_container)
                    f?.onOptionsItemSelected(menuItem) }
            }.let { imgv -> menuItem.actionView = imgv }

            // Brings back the info button's last shown or hidden state after the view is rebuilt.
            menuItem.isVisible = _infoVisible
            _toolbarMenuItem = menuItem
        }

        // Called last, so the lateinit views and the menu item are ready before the first
        // onStateChanged.
        viewModelHolder.render(viewLifecycleOwner, this, this)
    }

    /**
     * Each balance update replaces the switcher's listener. A pick hides the keyboard and sends
     * SelectBalanceAction with the chosen balance.
     */
    private fun updateBalances(balances: List<Balance>) {
        walletSwitcherView.setBalances(balances)
        walletSwitcherView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                DeviceUtils.instance.hideKeyboard(activity)
                viewModelHolder.onAction(HeaderAction.SelectBalanceAction(balance))
            }
        })
    }

    /**
     * Fades the action view's alpha from 1 to 0 over 200 ms and hides the item when the fade ends
     * or is cancelled. _infoVisible is cleared at once, so a view rebuilt mid-fade starts hidden.
     */
    private fun hideInfoButton() {
        _toolbarMenuItem?.let { menuItem ->
            if (menuItem.isVisible && !_animating) {
                _animating = true
                _infoVisible = false
                menuItem.actionView.apply {
                    alpha = 1f
                    animate()
                            .alpha(0f)
                            .setDuration(200L)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    menuItem.isVisible = false
                                    _animating = false
                                }

                                override fun onAnimationCancel(animation: Animator?) {
                                    menuItem.isVisible = false
                                    _animating = false
                                }

                            }).start()
                }
            }
        }
    }

    /**
     * Selections and unselections both go to handleTabClick, and reselections are ignored.
     */
    private fun setupTabs() {
        tabContainer.visibility = View.VISIBLE
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                handleTabClick(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                handleTabClick(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * The switcher is moved only for animated updates. The child in operation_container is told
     * about the new currency whenever it implements EntryListener.
     */
    private fun updateCurrency(animated: Boolean, newCurrency: CurrencyCode) {
        if (animated) {
            walletSwitcherView.selectCurrency(newCurrency)
        }
        (childFragmentManager.findFragmentById(ViewIds.operation_container) as? EntryListener)?.onEntry(newCurrency)
    }

    /**
     * Hides the keyboard on every selection and unselection. Only a selection acts. For example,
     * selecting the tab at position 2 sends SelectTabAction(2) and hides the info button, while a
     * tab at position -1 sends nothing.
     */
    private fun handleTabClick(tab: TabLayout.Tab?, selected: Boolean) {
        DeviceUtils.instance.hideKeyboard(activity)

        if (selected && !(tab != null && tab.position == -1)) {
            val position = tab?.position
            Preconditions.requireNotNull(position)
            viewModelHolder.onAction(HeaderAction.SelectTabAction(Preconditions.requireNotNull(position)))

            hideInfoButton()
        }
    }

    /**
     * The item is made visible first, with alpha 0, and then faded to 1 over 200 ms. _animating is
     * cleared only when the fade ends.
     */
    private fun showInfoButton() {
        _toolbarMenuItem?.apply {
            if (!isVisible && !_animating) {
                _infoVisible = true
                isVisible = true
                _animating = true
                actionView.apply {
                    alpha = 0f
                    animate()
                            .alpha(1f)
                            .setDuration(200L)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    _animating = false
                                }
                            }).start()
                }
            }
        }
    }
}
