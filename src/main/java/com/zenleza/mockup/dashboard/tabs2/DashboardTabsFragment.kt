/*
 * Hosts a bottom-navigation screen where each menu item shows one tab fragment in the container,
 * and keeps an ordered history of visited tabs so that back presses can return to earlier tabs.
 * TabStack owns that history: selecting a tab detaches the visible fragment and either reattaches
 * the tab's existing fragment, moving the tab to the end of the list, or adds a new one. Back
 * navigation first lets the visible tab handle the press, then pops its inner stack, then falls
 * back to the previous tab. The host restores the tab list and the first-view flag in onCreate,
 * selects the initial tab on the first view creation, and keeps the checked menu item and the
 * badges in line with the stack. Badge counts come from two combined observed sources, and that
 * subscription and the LoginHelper subscription are released in onDestroyView.
 */
package com.zenleza.mockup.dashboard.tabs2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.BackPressHandler
import com.zenleza.mockup.base.ViewClearingFragment
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.keyboard.ActionCallback
import com.zenleza.mockup.keyboard.LoginHelper
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.model.UnreadNotifications
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.navigation2.MoreNavFragment
import com.zenleza.mockup.navigation2.TransferNavFragment
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.reflect.TypeToken

class DashboardTabsFragment : ViewClearingFragment(), BackPressHandler {

    /**
     * Tags are used both as fragment-manager tags and as the strings saved under "tabs_chain", so
     * renaming one breaks both fragment lookup and restoring saved state.
     */
    private enum class Tab(val tag: String) {
        ACCOUNTS("accounts"),
        TRANSFER("transfer"),
        CARDS("cards"),
        SUPPORT("support"),
        MORE("more");

        companion object {
            /**
             * Any string that is not a current tag, for example one saved before a rename, throws
             * IllegalStateException.
             */
            fun fromTag(tag: String): Tab = when (tag) {
                "accounts" -> ACCOUNTS
                "transfer" -> TRANSFER
                "cards" -> CARDS
                "support" -> SUPPORT
                "more" -> MORE
                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * The tab list is kept in visit order, and its last element is the visible tab.
     */
    private class TabStack(
            private val containerId: Int,
            fragment: Fragment,
            list: List<Tab>?
    ) {
        /**
         * The child manager of the host fragment, so tab fragments are saved and restored together
         * with the host.
         */
        private val fragmentManager = fragment.childFragmentManager

        /**
         * The restored list is copied, so the list passed in is never modified.
         */
        val tabs = list?.toMutableList() ?: mutableListOf()

        /**
         * Always returns a new instance; selectTab only uses it when no fragment with the tab's
         * tag exists yet.
         */
        private fun createFragment(tab: Tab): BaseNavigationFragment {
            return when (tab) {
                Tab.ACCOUNTS -> TransferOutRouteFragment()
                Tab.TRANSFER -> TransferNavFragment()
                Tab.CARDS -> TransferOutEmptyFragment()
                Tab.SUPPORT -> SupportFragment()
                Tab.MORE -> MoreNavFragment()
            }
        }

        /**
         * Null only before the first selection.
         */
        fun currentTab(): Tab? = when {
            tabs.isEmpty() -> null
            else -> tabs.last()
        }

        /**
         * Returns true when the press was consumed. Example: with tabs [ACCOUNTS, TRANSFER] and an
         * empty TRANSFER back stack, TRANSFER is detached, the list becomes [ACCOUNTS], ACCOUNTS
         * is reattached, and the result is true.
         */
        fun navigateBack(): Boolean {
            val currentTab = currentTab() ?: return false
            // Every tab in the list must have a fragment under its tag; otherwise this throws.
            val currentFragment = fragmentManager.findFragmentByTag(currentTab.tag) as? BaseNavigationFragment
                    ?: throw IllegalArgumentException("Failed requirement.")

            //Проверка нижней вью, то есть фрагмента таба
            if (currentFragment.onBackPressed()) return true

            return if (tabs.size > 1) {
                //Позади есть активный таб
                if (!currentFragment.isBackStackEmpty) {
                    //Есть что "попнуть" у текущего таба
                    currentFragment.handleBack()
                } else {
                    // Detaching keeps the fragment and its state in the manager, so selecting the
                    // tab again reattaches it instead of creating a new one.
                    val transaction = fragmentManager.beginTransaction()
                    //"Сохраняем" текущий таб без удаления
                    transaction.detach(currentFragment)
                    //Удаляем текущий таб из расклада
                    tabs.removeAt(tabs.size - 1)
                    val previousTab = currentTab()
                    requireNotNull(previousTab)
                    // The previous tab was detached by selectTab when it was left, so it must
                    // still be found and still be detached.
                    val anotherFragment = requireNotNull(fragmentManager.findFragmentByTag(previousTab.tag))
                    //Предыдущий таб в любом случае должен быть в detached,
                    //так что подключаем его обратно
                    require(anotherFragment.isDetached)
                    transaction.attach(anotherFragment)
                    transaction.commit()
                }
                // Returned in both branches with several tabs, whatever handleBack reports.
                true
            } else {
                //Не нашли ничего, что можно "попнуть"
                currentFragment.handleBack()
            }
        }


        /**
         * Passes the bundle only to a newly added fragment. Reselecting the visible tab returns it
         * to its root instead of switching.
         */
        fun selectTab(tab: Tab, bundle: Bundle?) {
            val currentTab = currentTab()
            val fragment = createFragment(tab)
            // Commits are asynchronous, so this flushes earlier ones first; otherwise
            // findFragmentByTag below could miss a fragment added by the previous selection.
            fragmentManager.executePendingTransactions()

            if (currentTab == null) {
                //Первый выбор
                fragment.arguments = bundle
                val transaction = fragmentManager.beginTransaction()
                transaction.add(containerId, fragment, tab.tag)
                transaction.commit()
                tabs.add(tab)
            } else {
                val currentFragment = requireNotNull(fragmentManager.findFragmentByTag(currentTab.tag))
                require(currentFragment is BaseNavigationFragment)

                // Reselecting the visible tab only pops its inner stack, and only when that stack
                // is not empty.
                if (currentTab == tab) {
                    if (!currentFragment.isBackStackEmpty) {
                        currentFragment.backToRoot()
                    }
                } else {
                    //"Прячем" текущий таб
                    val transaction = fragmentManager.beginTransaction()
                    transaction.detach(currentFragment)

                    fragmentManager.findFragmentByTag(tab.tag)?.let { existingFragment ->
                        //Если он был в текущем расскладе и надо переместить его
                        val pos = tabs.indexOf(tab)
                        if (pos != -1) tabs.removeAt(pos)
                        tabs.add(tab)
                        require(existingFragment.isDetached)
                        transaction.attach(existingFragment)
                    } ?: run {
                        //Если нет, то добавляем новый таб
                        fragment.arguments = bundle
                        tabs.add(tab)
                        transaction.add(containerId, fragment, tab.tag)
                    }
                    transaction.commit()
                }
            }

        }
    }

    private var tabStack: TabStack? = null

    private lateinit var bottomMenu: BottomNavigationView
    private lateinit var subscription: ActionCallback
    private var stateDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Saved in state, so the initial tab selection runs once per fragment and not again after the
     * view or the process is recreated.
     */
    private var viewCreatedFirstTime = true

    companion object {

        /**
         * Each entry holds a position, a menu item id and the tab that item shows. Position 0
         * marks the tab selected first.
         */
        private val tabEntries = listOf<Triple<Int, Int, Tab>>(
                Triple(0, R.id.tab_products, Tab.ACCOUNTS),
                Triple(1, R.id.tab_transfer, Tab.TRANSFER),
                Triple(2, R.id.tab_cards, Tab.CARDS),
                Triple(3, R.id.tab_support, Tab.SUPPORT),
                Triple(4, R.id.tab_more, Tab.MORE))
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Defaults to true when there is no saved state.
        viewCreatedFirstTime = bundle?.getBoolean("view_created_first_time", true) ?: true
        // Rebuilds the visit order; the child manager restores the fragments themselves.
        val tagList = bundle?.getStringArray("tabs_chain")?.map { Tab.fromTag(it) }
        tabStack = TabStack(R.id.container, this, tagList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dashboard_fragment_tabs_redesign, container, false)
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bottomMenu = view.findViewById(R.id.bottom_menu)
        bottomMenu.setOnNavigationItemSelectedListener {
            selectTabForMenuItem(it)
            // Returning true shows the item as selected.
            true
        }

        if (viewCreatedFirstTime) {
            viewCreatedFirstTime = false
            val accountsTabFragmentType = tabEntries.firstOrNull { it.first == 0 }?.third
            requireNotNull(accountsTabFragmentType)

            // The host's own arguments are passed to the first tab.
            tabStack?.selectTab(accountsTabFragmentType, arguments)
            // May switch to another tab right away, leaving accounts behind it in the history so
            // back returns to it.
            selectTabFromShortcut()
        }

        // The menu is hidden at once but shown again through a posted runnable.
        subscription = LoginHelper.subscribe(activity){ isHidden ->
            if (isHidden) bottomMenu.visibility = View.GONE
            else bottomMenu.post { bottomMenu.visibility = View.VISIBLE }
        }

        bindViewModels()
    }


    private fun selectTabFromShortcut() {
        // The action is looked up in the scope under the TypeToken's string form. Actions not
        // listed below leave the accounts tab shown.
        val action = getScopeOrNull()?.getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?
        val tab = when (action) {
            NavigationAction.OPEN_TRANSFER_TO_WM_VIA_SHORTCUT,
            NavigationAction.OPEN_TRANSFER_TO_FRIEND_VIA_SHORTCUT,
            NavigationAction.TRANSFER_OUT_FROM_MENU -> Tab.TRANSFER
            NavigationAction.TICKET -> Tab.SUPPORT
            else -> null
        }

        if (tab != null) {
            tabStack?.selectTab(tab, arguments)
            tabEntries.firstOrNull { it.third == tab }
                    ?.takeIf { it.first != -1 }?.also {
                        // Selecting the item also runs the item-selected listener, which reaches
                        // selectTab with the now-visible tab and so at most pops it to its root.
                        bottomMenu.setSelectedItemId(it.second)
                    }
        }
    }


    private fun bindViewModels() {
        val userSource = DependencyLocator.resolve(ProfileSource::class.java, null, null)
        val notificationSource = DependencyLocator.resolve(SyncSettings::class.java, null, null)

        // combineLatest emits only after both sources have emitted once, then again on every
        // change of either.
        stateDisposable = io.reactivex.rxjava3.kotlin.Observables.combineLatest(userSource.observe(), notificationSource.observe())
                .subscribe { (user, notice) ->
                    applyBadgeCounts(notice.value?.unreaded,
                            with(DocumentChecks) { user.value.kyc2Pending })
                }
    }

    /**
     * A missing notification value counts as zero, so those badges are removed. The more tab shows
     * a badge of 1 while isVoted is true.
     */
    private fun applyBadgeCounts(unread: UnreadNotifications?, isVoted: Boolean) {
        setBadge(R.id.tab_products, unread?.transactionsCount ?: 0)
        setBadge(R.id.tab_support, unread?.supportTicketsCount ?: 0)
        setBadge(R.id.tab_more, if (isVoted) 1 else 0)
    }


    /**
     * After back navigation the visible tab can differ from the checked item. Setting isChecked
     * directly does not go through the selection listener.
     */
    private fun checkSelectedMenuItem(stack: TabStack) {
        val currentTab = stack.currentTab()
        requireNotNull(currentTab)
        tabEntries.firstOrNull { it.third == currentTab }
                ?.takeIf { it.first != -1}?.also {
                    bottomMenu.menu.findItem(it.second).isChecked = true
                }
    }

    private fun selectTabForMenuItem(item: MenuItem) {
        // Menu ids not found in tabEntries are ignored, and tabs opened from the menu get no
        // arguments.
        tabEntries.firstOrNull { it.second == item.itemId }?.also {
            this.tabStack?.selectTab(it.third, null)
        }
    }


    private fun setBadge(id: Int, count: Int) {
        // A count of zero or less removes the badge instead of showing it.
        if (count > 0) {
            val badge = bottomMenu.getOrCreateBadge(id)
            badge.setBackgroundColor(ResourceUtils.getColor(R.color.accent_red))
            badge.setBadgeTextColor(0xFFFFFFFF.toInt())
            badge.setNumber(count)
            badge.setVerticalOffset(ResourceUtils.dpToPx(4))
        } else {
            bottomMenu.removeBadge(id)
        }
    }


    /**
     * Returning false leaves the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        val stack = tabStack
        requireNotNull(stack)
        if (stack.navigateBack()) {
            checkSelectedMenuItem(stack)
            return true
        }
        return false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results arrive at this host, so they are forwarded to the fragment found in the
        // container.
        childFragmentManager.findFragmentById(R.id.container)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        childFragmentManager.findFragmentById(R.id.container)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val stack = tabStack
        requireNotNull(stack)
        // Tags are saved in visit order and turned back into tabs in onCreate.
        outState.putStringArray("tabs_chain", stack.tabs.map { it.tag }.toTypedArray())
        outState.putBoolean("view_created_first_time", viewCreatedFirstTime)
    }

    /**
     * Both subscriptions are created in onViewCreated and update bottomMenu, so they are released
     * together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription.perform()
        stateDisposable?.dispose()
    }

}
