/*
 * Shows the user's bank requisites for receiving a transfer, with one tab per currency, driven by
 * FromBankViewModel. onViewCreated sets up the toolbar and views and then starts rendering, after
 * which the view model sends BankScreenState updates to onStateChanged: these rebuild the tabs,
 * select the current currency's tab, or show an error. The BankCallback methods onSuccess and
 * onFailure switch between the shimmer placeholder and the content. Choosing a tab sends
 * CurrencyChanged back to the view model, and the share item is shown only while the view model
 * reports a selected requisite.
 */
package com.zenleza.mockup.receive.bank

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.TextItem
import com.zenleza.mockup.drawables2.ArrayResources
import com.zenleza.mockup.drawables2.DrawableIds
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.ResourceIds
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.drawables2.StringResources
import com.zenleza.mockup.format.ShareHelper
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.receive.bank.common.shareText
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.widget.ProgressView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout

class ReceiveFromBankFragment : RoutedFragment(), BankCallback, StateChangeListener<BankScreenState> {

    /**
     * These views are assigned in onViewCreated, so any state callback or click that reads them
     * must come after that point.
     */
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var helpView: TextView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var progressView: ProgressView
    private lateinit var toolbar: Toolbar

    override fun getLayoutId(): Int = LayoutResources.receive_fragment_from_bank

    /**
     * Resolved once, when the fragment is constructed.
     */
    private val accountService: ProfileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null)

    /**
     * Evaluated once at construction, so the profile must already exist by then. onViewCreated
     * uses the value to decide whether to show a back arrow.
     */
    private val fromBankSection: Boolean = run {
        val profile = accountService.profile
        Preconditions.checkNotNull(profile).isBusinessClient
    }

    /**
     * Created on first access. The factory always builds a FromBankViewModel with a new
     * BankRequisitesRepository, and ViewModelProvider reuses any instance already held in
     * viewModelStore.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return FromBankViewModel(BankRequisitesRepository()) as T
            }
        }).get(FromBankViewModel::class.java)
    }

    /**
     * Switches to the loading layout: the shimmer runs, while the tabs, pager, help text and menu
     * items are hidden.
     */
    override fun onSuccess() {
        setLoadingState(true)
    }

    /**
     * Switches to the content layout and shows the fees item.
     */
    override fun onFailure() {
        setLoadingState(false)
    }

    /**
     * The title and account go into a new scope, and only that scope's id travels in the bundle
     * for the full-screen requisites screen, which the parent router then opens.
     */
    override fun onBankChosen(title: String, requisites: BankAccount) {
        val requisiteScope = createScope {
            setValue(title)
            setValue(requisites)
        }
        val screen = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                .getScreen(ScreenType.FULL_SCREEN_BANK_REQUISITES, requisiteScope.id.toBundle())
        parentRouter.navigateTo(screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)
        setImmersive(true)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(StringIds.content_recharge_bankaccount_title)
        val navigationAction = getScopeNotNull().getValue<NavigationAction>()
        // A back arrow appears when the screen is opened from a section or when the profile is a
        // business client. Otherwise there is no navigation icon, and a 20dp start inset takes its
        // place while the existing end inset is kept.
        if (navigationAction == NavigationAction.TRANSFER_IN_FROM_SECTION || fromBankSection) {
            toolbar.setNavigationIcon(DrawableIds.ic_back_black)
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        } else {
            toolbar.setContentInsetsRelative(ResourceUtils.dpToPx(20), toolbar.contentInsetEnd)
        }
        toolbar.inflateToolbarMenu(StringResources.receive_from_bank)
        // The listener returns true for every item, so each click counts as handled, even for ids
        // that are not matched.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ResourceIds.share -> shareRequisites()
                ResourceIds.fees -> onFeesClicked()
                ResourceIds.help -> showHelp()
            }
            true
        }
        // Stored in the field so the tab listener and the state helpers can toggle menu items
        // later.
        this.toolbar = toolbar
        shimmerLayout = view.findViewById(ResourceIds.shimmer_layout)
        helpView = view.findViewById(ResourceIds.help)
        tabLayout = view.findViewById(ResourceIds.tab_layout)
        viewPager = view.findViewById(ResourceIds.pager)
        progressView = view.findViewById(ResourceIds.progress_view)
        // Retrying after an error resends Reload to the view model.
        progressView.setOnRetryListener { viewModel.onAction(FromBankAction.Reload) }
        tabLayout.setupWithViewPager(viewPager)
        // Rendering starts last, because state callbacks touch every lateinit view assigned above.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun hideMenuItems(toolbar: Toolbar) {
        toolbar.menu.findItem(ResourceIds.share)?.isVisible = false
        toolbar.menu.findItem(ResourceIds.fees)?.isVisible = false
    }

    /**
     * Turns the selected tab's text into a currency and reports it. updateTabs detaches this
     * listener while it rebuilds the tabs.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val currency = currencyFromTab(tab)
            viewModel.onAction(FromBankAction.CurrencyChanged(currency))
            toolbar.menu.findItem(ResourceIds.share)?.isVisible = viewModel.getSelectedRequisite() != null
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * A null tab or null text becomes an empty string before the lookup.
     */
    private fun currencyFromTab(tab: TabLayout.Tab?): CurrencyCode = CurrencyCode.findByValue(tab?.text?.toString() ?: "")

    /**
     * An empty list closes the screen. Otherwise the listener is removed first, so clearing and
     * re-adding tabs does not send CurrencyChanged, and it is re-attached only after the new
     * adapter is in place.
     */
    private fun updateTabs(requisites: List<CurrencyRequisites>) {
        if (requisites.isEmpty()) {
            activity?.onBackPressed()
        } else {
            tabLayout.removeOnTabSelectedListener(tabListener)
            tabLayout.removeAllTabs()
            repeat(requisites.size) {
                tabLayout.addTab(tabLayout.newTab())
            }
            val adapter = RequisitesPagerAdapter(childFragmentManager)
            adapter.setRequisites(requisites)
            viewPager.adapter = adapter
            tabLayout.addOnTabSelectedListener(tabListener)
        }
    }

    /**
     * Uses the selected tab's currency for both currency arguments of the fee row. If no tab is
     * selected, selectedTabPosition is -1, getTabAt returns null, and the currency is looked up
     * from an empty string.
     */
    private fun onFeesClicked() {
        val currency = currencyFromTab(tabLayout.getTabAt(tabLayout.selectedTabPosition))
        val scope = createScope {
            setValue<DetailRow>(DetailRow.DocumentRow(
                    "IncomingBankWire",
                    "Incoming Bank WIRE WC",
                    "IncomingBankWire",
                    currency, currency))
            setValue(NavigationAction.CONSTRAINT_BS_DEFAULT)
        }
        DependencyLocator.resolve(FragmentInitializer::class.java, null, null).initializeFragment(this, scope.id.toBundle())
    }

    /**
     * Each string in the help array becomes a TextItem in a bottom sheet, and the dismiss callback
     * does nothing.
     */
    private fun showHelp() {
        val items = ResourceUtils.getStringArray(ArrayResources.bank_recharge_card_help).map { TextItem(it) }
        CustomBottomSheetDialog.show(items, fragmentManager = childFragmentManager) {}
    }

    /**
     * Does nothing when no requisite is selected.
     */
    private fun shareRequisites() {
        viewModel.getSelectedRequisite()?.let {
            ShareHelper.INSTANCE.shareText(requireContext(), it.shareText)
        }
    }

    override fun onStateChanged(update: BankScreenState, firstCall: Boolean) {
        when (update) {
            is BankScreenState.AccountsLoaded -> updateTabs(update.accounts)
            is BankScreenState.CurrencySelected -> selectTab(firstCall, update.currency)
            is BankScreenState.ErrorMessage -> showProgressError(update.message)
        }
    }

    /**
     * Acts only when the state arrives as the first call. It scans the tabs and stops at the first
     * one whose currency matches. For example, with tabs USD and EUR and currency EUR, tab 1 is
     * selected unless it already is. If no tab matches, nothing changes.
     */
    private fun selectTab(selectTab: Boolean, currency: CurrencyCode) {
        if (selectTab) {
            for (index in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(index)
                if (tab != null && currencyFromTab(tab) == currency) {
                    if (!tab.isSelected) tab.select()
                    toolbar.menu.findItem(ResourceIds.share)?.isVisible = viewModel.getSelectedRequisite() != null
                    return
                }
            }
        }
    }

    /**
     * Hides all content and both menu items, leaving only the error view with its message.
     */
    private fun showProgressError(s: String?) {
        shimmerLayout.setVisibility(GONE)
        helpView.setVisibility(GONE)
        tabLayout.setVisibility(GONE)
        viewPager.setVisibility(GONE)
        progressView.showError(s)
        progressView.setVisible(true)
        hideMenuItems(toolbar)
    }

    /**
     * When loading, the menu items are hidden. Otherwise fees is shown, and share is shown only if
     * a tab is selected and a requisite exists. The progress view is hidden in both cases, which
     * clears any earlier error.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) hideMenuItems(toolbar)
        else {
            val feesItem: MenuItem = toolbar.menu.findItem(ResourceIds.fees)
            feesItem.isVisible = true
            val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
            toolbar.menu.findItem(ResourceIds.share)?.isVisible = tab != null && viewModel.getSelectedRequisite() != null
        }
        shimmerLayout.setVisibility(if (isLoading) VISIBLE else GONE)
        tabLayout.visibility = if (isLoading) GONE else VISIBLE
        viewPager.visibility = if (isLoading) GONE else VISIBLE
        helpView.visibility = if (isLoading) GONE else VISIBLE
        progressView.setVisible(false)
        if (isLoading) {
            shimmerLayout.startShimmer()
        } else {
            shimmerLayout.stopShimmer()
        }
    }

}
