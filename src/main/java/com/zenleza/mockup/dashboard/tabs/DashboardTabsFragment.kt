package com.zenleza.mockup.dashboard.tabs

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.BackPressHandler
import com.zenleza.mockup.base.ViewClearingFragment
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.navigation2.TransferOutNavFragment as HomeNavFragment
import com.zenleza.mockup.navigation2.MoreNavFragment
import com.zenleza.mockup.navigation2.RechargeNavFragment
import com.zenleza.mockup.navigation2.TransactionNavFragment
import com.zenleza.mockup.navigation2.TransferNavFragment
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.keyboard.ActionCallback
import com.zenleza.mockup.keyboard.LoginHelper
import com.zenleza.mockup.model.UnreadNotifications
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.resources7.R
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.verification2.DocumentChecks
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts the bottom-menu tabs and keeps the order of visited tabs, so back press returns through
 * earlier tabs before leaving.
 */
class DashboardTabsFragment : ViewClearingFragment(), BackPressHandler {
    companion object {
        // Menu position, bottom menu item id and tab of every entry
        private val TABS = listOf(
                Triple(0, R.id.tab_products, Tab.HOME),
                Triple(1, R.id.tab_transactions, Tab.TRANSACTIONS),
                Triple(2, R.id.tab_transfer_out, Tab.TRANSFER_OUT),
                Triple(3, R.id.tab_transfer_in, Tab.TRANSFER_IN),
                Triple(4, R.id.tab_more, Tab.MORE)
        )
    }

    /**
     * Each tag is both the child fragment tag and the value saved in instance state, so renaming a
     * tag breaks restoring a saved chain.
     */
    private enum class Tab(val tag: String) {

        HOME("home"),
        TRANSACTIONS("transactions"),
        TRANSFER_OUT("transfer_out"),
        TRANSFER_IN("transfer_in"),
        MORE("more");

        companion object {

            /**
             * Any unknown tag throws, including one read from saved state.
             */
            fun fromTag(tag: String): Tab {
                return when (tag) {
                    HOME.tag -> HOME
                    TRANSACTIONS.tag -> TRANSACTIONS
                    TRANSFER_OUT.tag -> TRANSFER_OUT
                    TRANSFER_IN.tag -> TRANSFER_IN
                    MORE.tag -> MORE
                    else -> throw IllegalStateException()
                }
            }
        }
    }

    private lateinit var bottomMenu: BottomNavigationView

    private lateinit var subscription: ActionCallback

    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    private var tabChain: TabChain? = null

    /**
     * Kept in saved state so the initial tab is selected once per fragment, not on every view
     * recreation.
     */
    private var viewCreatedFirstTime: Boolean = true

    /**
     * Only the listed actions switch tabs. A missing or other action leaves the first tab as it
     * is.
     */
    private fun selectInitialTab() {
        val action = getScopeOrNull()?.getValue<NavigationAction>(ActionTypeToken().toString())
        val tab = when (action) {
            NavigationAction.OPEN_TRANSFER_TO_WM_VIA_SHORTCUT,
            NavigationAction.OPEN_TRANSFER_TO_FRIEND_VIA_SHORTCUT,
            NavigationAction.TRANSFER_OUT_FROM_MENU -> Tab.TRANSFER_OUT
            NavigationAction.TICKET -> Tab.MORE
            else -> return
        }
        // The chain switches first, then the matching menu item is selected.
        tabChain?.selectTab(tab, arguments)
        TABS.firstOrNull { it.third == tab }?.let {
            if (it.first != -1) {
                bottomMenu.selectedItemId = it.second
            }
        }
    }

    private fun subscribeToTabBadges() {
        val profileSource = DependencyLocator.resolve<ProfileSource>()
        val syncSettings = DependencyLocator.resolve<SyncSettings>()
        // The handler receives a pair of profile and notification states, and the badges are
        // recomputed from both on every emission.
        disposable = io.reactivex.rxjava3.kotlin.Observables.combineLatest(profileSource.observe(), syncSettings.observe())
                .subscribe { (profileState, notificationsState) ->
                    val user = profileState.value
                    val notifications = notificationsState.value
                    val hasKycProblem = with(DocumentChecks) { user.kyc2Pending }
                    updateBadges(notifications?.unreaded, hasKycProblem)
                }
    }

    /**
     * Missing unread counts mean no badge. The More badge is the larger of tickets and the KYC
     * flag: 3 tickets with KYC pending shows 3, and 0 tickets with KYC pending shows 1.
     */
    private fun updateBadges(unreaded: UnreadNotifications?, hasKycProblem: Boolean) {
        val transactionsCount = unreaded?.transactionsCount ?: 0
        setTabBadge(R.id.tab_transactions, transactionsCount)
        val ticketsCount = unreaded?.supportTicketsCount ?: 0
        val kycCount = if (hasKycProblem) 1 else 0
        val count = maxOf(kycCount, ticketsCount)
        setTabBadge(R.id.tab_more, count)
    }

    /**
     * Ids not in TABS are ignored. Tapping the current tab reaches selectTab, which returns that
     * tab to its root.
     */
    private fun onTabItemSelected(item: MenuItem) {
        TABS
                .firstOrNull { it.second == item.itemId }
                ?.third
                ?.let { tabChain?.selectTab(it, null) }
    }

    /**
     * Only marks the item checked, so no tab selection runs again after back navigation.
     */
    private fun checkCurrentMenuItem(tabChain: TabChain) {
        val tag = tabChain.currentTab().requireNotNull()
        TABS.firstOrNull { it.third == tag }?.let {
            if (it.first != -1) {
                bottomMenu.menu.findItem(it.second).isChecked = true
            }
        }
    }

    /**
     * A count of zero or less removes the badge.
     */
    private fun setTabBadge(id: Int, count: Int) {
        if (count > 0) {
            bottomMenu.getOrCreateBadge(id).let {
                it.setBackgroundColor(ResourceUtils.getColor(R.color.accent_red))
                it.setBadgeTextColor(Color.WHITE)
                it.setNumber(count)
            }
        } else {
            bottomMenu.removeBadge(id)
        }
    }

    /**
     * False means neither the tab nor the chain consumed back, so the host handles it.
     */
    override fun onBackPressed(): Boolean {
        val tabChain = tabChain.requireNotNull()
        if (tabChain.popBackStackTab()) {
            checkCurrentMenuItem(tabChain)
            return true
        }
        return false
    }

    /**
     * Results go to whichever tab fragment is currently in the container.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        childFragmentManager.findFragmentById(R.id.container)
                ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewCreatedFirstTime = savedInstanceState?.getBoolean("view_created_first_time", true) ?: true
        val savedTags = savedInstanceState?.getStringArray("tabs_chain")?.map {
            Tab.fromTag(it)
        }
        tabChain = TabChain(
                containerId = R.id.container,
                fragment = this,
                tabs = savedTags
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dashboard_fragment_tabs, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription.perform()
        disposable?.dispose()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        childFragmentManager.findFragmentById(R.id.container)
                ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Tags are stored in visiting order so that onCreate can rebuild the same chain.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val tabChain = tabChain.requireNotNull()
        outState.putStringArray("tabs_chain", tabChain.tabs.map { it.tag }.toTypedArray())
        outState.putBoolean("view_created_first_time", viewCreatedFirstTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomMenu = view.findViewById(R.id.bottom_menu)
        bottomMenu.setOnNavigationItemSelectedListener {
            onTabItemSelected(it)
            true
        }
        if (viewCreatedFirstTime) {
            viewCreatedFirstTime = false
            // Position 0 (HOME) is selected first, so any tab chosen by selectInitialTab sits
            // above it and back returns to HOME.
            TABS.firstOrNull { it.first == 0 }.let {
                val initialTab = it?.third.requireNotNull()
                tabChain?.selectTab(initialTab, arguments)
                selectInitialTab()
            }
        }
        // Showing the menu again is posted to a later main-thread pass rather than applied
        // immediately.
        subscription = LoginHelper.register(activity) { visible ->
            if (visible) {
                bottomMenu.visibility = View.GONE
            } else {
                bottomMenu.post {
                    bottomMenu.visibility = View.VISIBLE
                }
            }
        }
        // Subscribed for each view and disposed in onDestroyView.
        subscribeToTabBadges()
    }

    // Keeps the visited tabs in order; the last one is the tab on screen
    private class TabChain(private val containerId: Int, fragment: Fragment, tabs: List<Tab>?) {

        private val fragmentManager = fragment.childFragmentManager

        /**
         * A revisited tab is moved to the end rather than added twice.
         */
        val tabs: MutableList<Tab> = tabs?.toMutableList() ?: mutableListOf()

        private fun createFragment(tab: Tab): BaseNavigationFragment = when (tab) {
            Tab.HOME -> HomeNavFragment()
            Tab.TRANSACTIONS -> TransactionNavFragment()
            Tab.TRANSFER_OUT -> TransferNavFragment()
            Tab.TRANSFER_IN -> RechargeNavFragment()
            Tab.MORE -> MoreNavFragment()
        }

        /**
         * Back is tried on the tab fragment first, then its inner back stack, then the tab is
         * dropped and the previous one restored. With one tab left, handleBack decides.
         */
        fun popBackStackTab(): Boolean {
            val currentTab = currentTab() ?: return false
            val fragment = fragmentManager.findFragmentByTag(currentTab.tag)
            require(fragment is BaseNavigationFragment)
            if (fragment.onBackPressed()) {
                return true
            }
            return if (tabs.size > 1) {
                if (!fragment.isBackStackEmpty) {
                    fragment.handleBack()
                } else {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    // After removal the previous tab is current, and its fragment must be
                    // detached.
                    tabs.removeAt(tabs.size - 1)
                    val previousFragment = requireNotNull(fragmentManager.findFragmentByTag(currentTab().requireNotNull().tag))
                    require(previousFragment.isDetached)
                    transaction.attach(previousFragment)
                    transaction.commit()
                }
                true
            } else {
                fragment.handleBack()
            }
        }

        /**
         * Null only before the first selection.
         */
        fun currentTab(): Tab? = if (tabs.isEmpty()) {
            null
        } else {
            tabs.last()
        }

        fun selectTab(tab: Tab, bundle: Bundle?) {
            val currentTab = currentTab()
            val tabFragment = createFragment(tab)
            fragmentManager.executePendingTransactions()
            if (currentTab == null) {
                tabFragment.arguments = bundle
                val transaction = fragmentManager.beginTransaction()
                transaction.add(containerId, tabFragment, tab.tag)
                transaction.commit()
                tabs.add(tab)
            } else {
                val fragment = requireNotNull(fragmentManager.findFragmentByTag(currentTab.tag))
                require(fragment is BaseNavigationFragment)
                // Reselecting the current tab runs no transaction and only returns it to its root.
                if (currentTab == tab) {
                    if (!fragment.isBackStackEmpty) {
                        fragment.backToRoot()
                    }
                } else {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.detach(fragment)
                    // An existing fragment keeps its state and its tab moves to the end: [HOME,
                    // TRANSACTIONS, MORE] becomes [HOME, MORE, TRANSACTIONS].
                    val existingFragment = fragmentManager.findFragmentByTag(tab.tag)
                    if (existingFragment != null) {
                        tabs.indexOf(tab).takeIf { it != -1 }?.let { index -> tabs.removeAt(index) }
                        tabs.add(tab)
                        require(existingFragment.isDetached)
                        transaction.attach(existingFragment)
                    } else {
                        // Arguments reach only a newly created fragment.
                        tabFragment.arguments = bundle
                        tabs.add(tab)
                        transaction.add(containerId, tabFragment, tab.tag)
                    }
                    transaction.commit()
                }
            }
        }
    }
}
