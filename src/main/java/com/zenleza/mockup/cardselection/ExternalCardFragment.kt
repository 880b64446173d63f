/*
 * Runs a card load/unload screen where two tabs choose the direction, a wallet switcher chooses
 * the balance, and a child fragment in operation_container receives currency changes and toolbar
 * menu clicks. bindBalances fills the switcher and then calls setupTabs, which attaches the tab
 * listener and fires it once for the starting tab so the presenter hears about the first
 * selection. Tab 0 reports the current balance through onCardRemoved and tab 1 through
 * setSelectedCard. onViewCreated must run before bindBalances, because it assigns the lateinit
 * views. onPause removes both listeners, and only onRestoreState and setupTabs attach them again.
 */
package com.zenleza.mockup.cardselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.paymentscommon.R
import com.zenleza.mockup.rate.listener.EntryListener
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.google.android.material.tabs.TabLayout

class ExternalCardFragment : BaseScreen(),
        BalanceView {

    /**
     * Assigned from outside the fragment; any tab selection before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CardSelectionListener

    private lateinit var titleView: TextView
    private lateinit var cardTypeImageView: ImageView
    private lateinit var walletsView: WalletsSwitcherView
    private lateinit var tabLayout: TabLayout
    /**
     * Nullable because the menu lookup in onViewCreated may find no item; every use goes through a
     * safe call.
     */
    private var contactInfoMenuItem: MenuItem? = null

    private fun setupTabs(index: Int) {
        val tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Unselected tabs are dimmed to 0.4 alpha and onTabSelected restores the chosen
                // tab to 1.
                tab?.customView?.alpha = 0.4f
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                LogDispatcher.instance.logThrowable("onTabSelected: ${tab?.position}")
                tab?.customView?.alpha = 1f
                // Position 0 labels the switcher "from wallet"; any other position, including a
                // null tab, labels it "to wallet".
                val resourceId = if (tab?.position == 0) R.string.content_common_from_wallet else R.string.content_common_to_wallet
                if (resourceId != -1) walletsView.setSourceTitle(resourceId)
                DeviceUtils.instance.hideKeyboard(uiContext.dialog)

                // A null tab falls back to position 0, so it takes the removal path; positions
                // other than 0 and 1 reach no branch.
                when (tab?.position ?: 0) {
                    0 -> {
                        // Leaving the load tab hides the contact info item, and setLoading can
                        // show it again later.
                        contactInfoMenuItem?.isVisible = false
                        presenter.onCardRemoved(walletsView.currentBalance)
                    }

                    1 -> {
                        presenter.setSelectedCard(walletsView.currentBalance)
                    }
                }

            }
        }
        // Titles are applied by index, only to tabs whose custom view is a TextView; other tabs
        // keep their text.
        val tabTitles = arrayOf(ResourceUtils.getString(R.string.card_load), ResourceUtils.getString(R.string.card_unload))
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val tabView = tab?.customView as TextView?
            tabView?.text = tabTitles[i]
        }
        with(tabLayout) {
            // Clearing first keeps listeners from piling up when bindBalances runs more than once.
            clearOnTabSelectedListeners()
            addOnTabSelectedListener(tabListener)
            getTabAt(index)?.select()
            // TabLayout.select on a tab that is already selected calls onTabReselected rather than
            // onTabSelected, so the listener is called directly to make sure the presenter is
            // notified; a tab that was not yet selected therefore gets onTabSelected twice.
            tabListener.onTabSelected(tabLayout.getTabAt(index))
        }
    }

    override fun onPause() {
        super.onPause()
        // These listeners are attached again only by onRestoreState (balance) and setupTabs
        // (tabs).
        walletsView.setOnBalanceChangeListener(null)
        tabLayout.clearOnTabSelectedListeners()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        walletsView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                // The currency goes to the child fragment only if it implements EntryListener;
                // otherwise the change is dropped after the keyboard hides.
                DeviceUtils.instance.hideKeyboard(uiContext.dialog)
                (uiContext.fragment.childFragmentManager
                        .findFragmentById(R.id.operation_container) as? EntryListener)
                        ?.onEntry(balance.currency)
            }
        })
    }

    override fun showBalance(balance: Balance) {
        walletsView.selectCurrency(balance.currency)
    }

    override fun onStop() {
        super.onStop()
        // The title is refreshed from the presenter each time the screen stops.
        titleView.setText(presenter.getCardTitle())
    }

    override fun isHomeAsUpEnabled(): Boolean = true

    override val useActionBar: Boolean
        get() = false

    override fun isToolbarInActivity(): Boolean = false

    override fun getFragment(): Fragment = uiContext.fragment

    override fun getDialog(): AppCompatActivity? = uiContext.dialog

    override fun getActivity(): androidx.fragment.app.FragmentActivity? = uiContext.activity

    override fun setPageIndex(index: Int) {
        // -1 means no icon; any other value is used directly as a drawable resource id.
        if (index != -1) {
            cardTypeImageView.setImageResource(index)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.paymentscommon_fragment_externalcard, container, false)
    }

    override fun bindBalances(balances: MutableList<Balance>, selectedIndex: Int?) {
        walletsView.setBalances(balances)
        // A null selectedIndex starts on tab 0, the removal path.
        setupTabs(selectedIndex ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.title)
        cardTypeImageView = view.findViewById(R.id.card_type_icon)
        walletsView = view.findViewById(R.id.wallets_view)
        tabLayout = view.findViewById(R.id.tab_layout)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()

        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }

        toolbar.inflateToolbarMenu(R.menu.common_info_always_visible)
        contactInfoMenuItem = toolbar.menu.findItem(R.id.contact_info)
        contactInfoMenuItem?.isVisible = false
        // Clicks go to the child fragment's onOptionsItemSelected, and true is always returned, so
        // the click counts as consumed even when no child exists.
        toolbar.setOnMenuItemClickListener {
            uiContext.fragment
                    .childFragmentManager
                    .findFragmentById(R.id.operation_container)
                    ?.onOptionsItemSelected(it)
            true
        }
    }

    override fun setLoading(showOrHide: Boolean) {
        // Nothing is posted when the visibility already matches; otherwise the change waits for
        // the root view's next message loop.
        if (contactInfoMenuItem?.isVisible != showOrHide) {
            rootView.post {
                contactInfoMenuItem?.isVisible = showOrHide
            }
        }
    }

}
