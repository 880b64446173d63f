/*
 * Shows a wallet's balances in a swiping pager inside a collapsing app bar, with one tab per
 * currency, three action buttons and the inherited transaction list below. The presenter pushes
 * data in through showBalances. Swiping a page, tapping a tab or tapping an arrow all move the
 * pager, and each page change reports its currency back to the presenter and re-marks the matching
 * tab. An app bar offset listener drives the collapse: it shrinks the pager to 65% and lifts it
 * under the toolbar while fading the tabs and buttons. onViewCreated must run first, because it
 * binds every lateinit view and listener the other methods use.
 */
package com.zenleza.mockup.balance

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnPreDraw
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.ActivityChecks
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.WindowUtils
import com.zenleza.mockup.core.utils.getPosRelativeToParent
import com.zenleza.mockup.core.utils.getStringRes
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.dashboard.transactions.TransactionListFragment
import com.zenleza.mockup.di.view.AppShimmerLayout
import com.zenleza.mockup.core.utils.DeviceUtils as LayoutMetrics
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.widget.SmoothProgressBar
import com.zenleza.mockup.widget.infinitepager.InfiniteViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class WalletFragment : TransactionListFragment(), BalanceView {

    /**
     * Used for the fade in onAppBarOffset. A factor of 2.5 gives input^5, so at half collapse the
     * tabs and buttons are at about 0.03 alpha.
     */
    private val interpolator = AccelerateInterpolator(2.5f)
    private lateinit var pagerAdapter: CurrencyPagerAdapter

    private lateinit var walletToolbar: Toolbar
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var appbar: AppBarLayout
    private lateinit var headerView: View
    private lateinit var progress: SmoothProgressBar

    private lateinit var topUpBtn: TextView
    private lateinit var transferBtn: TextView
    private lateinit var currencyExchangeBtn: TextView

    private lateinit var currenciesContainer: LinearLayout
    private lateinit var arrowRightFrame: FrameLayout
    private lateinit var arrowLeftFrame: FrameLayout
    private lateinit var balancePager: InfiniteViewPager

    /**
     * Toolbar height plus its top and bottom margins. It is recomputed on every offset change
     * because the margins are set after layout.
     */
    private var toolbarTotalHeight: Float = 0.toFloat()
    /**
     * Pager's y inside the collapsing layout. It is refreshed only when the app bar is fully
     * expanded.
     */
    private var pagerTopOffset: Int = 0
    private lateinit var offsetListener: AppBarLayout.OnOffsetChangedListener
    private lateinit var pageChangeListener: ViewPager.OnPageChangeListener
    /**
     * Last app bar offset: 0 when fully expanded, negative while collapsing. The pager touch
     * listener reads it to decide whether pull-to-refresh may be re-enabled.
     */
    private var appBarOffset: Int = 0

    lateinit var presenter: BalanceContract

    override fun useActionBar(): Boolean {
        return false
    }

    override fun isToolbarInActivity() = false

    override fun isHomeAsUpEnabled() = true

    private fun updatePagerTopOffset() {
        pagerTopOffset = balancePager.getPosRelativeToParent(collapsingToolbarLayout).y
    }

    private fun updateToolbarHeights() {
        toolbarTotalHeight = (walletToolbar.height + ((walletToolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                ?: 0) +
                ((walletToolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat()
    }

    private fun getSelectedCurrencyIndex(): Int {
        for (i in 0 until currenciesContainer.childCount) {
            if (currenciesContainer.getChildAt(i).isSelected) return i
        }
        return -1
    }

    /**
     * 0.65 is the exact floor that onAppBarOffset assigns, so float equality holds once the pager
     * has fully shrunk.
     */
    fun isExpanded(): Boolean {
        return balancePager.scaleX != 0.65f
    }

    @SuppressLint("InflateParams")
    private fun createCurrencyTab(currency: CurrencyCode): TextView {
        val tab = LayoutInflater.from(uiContext.activity)
                .inflate(R.layout.dashboard_fragment_sections_tab, null, false) as TextView
        // updateSelectedTab matches tabs by this same uppercased text, so the two must stay in
        // step.
        tab.text = currency.name.uppercase(Locale.getDefault())
        tab.setOnClickListener { selectCurrency(currency) }

        return tab
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dashboard_fragment_wallet_sections, container, false)

        recyclerView = view.findViewById(R.id.recycler)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

        return view
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        walletToolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar)
        appbar = view.findViewById(R.id.appbar)
        offsetListener = AppBarLayout.OnOffsetChangedListener { _, offset -> onAppBarOffset(offset) }
        appbar.addOnOffsetChangedListener(offsetListener)
        headerView = view.findViewById(R.id.header)

        currenciesContainer = view.findViewById(R.id.currencies_container)
        balancePager = view.findViewById(R.id.balances_pager)
        topUpBtn = view.findViewById(R.id.top_up)
        currencyExchangeBtn = view.findViewById(R.id.currency_exchange)
        transferBtn = view.findViewById(R.id.transfer)
        arrowRightFrame = view.findViewById(R.id.arrow_right)
        arrowLeftFrame = view.findViewById(R.id.arrow_left)

        pagerAdapter = CurrencyPagerAdapter()
        balancePager.adapter = pagerAdapter
        balancePager.setPageTransformer(false, DepthPageTransformer())
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                val balance = pagerAdapter.getAmountAt(position)
                presenter.onCurrencyChanged(balance.currency)
                updateSelectedTab(balance.currency)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        balancePager.addOnPageChangeListener(pageChangeListener)

        // While a finger drags the pager, pull-to-refresh is switched off so it cannot take the
        // gesture. On release it comes back only if the app bar is fully expanded. Returning false
        // lets the pager still handle every event.
        balancePager.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> swipeRefreshLayout?.isEnabled = false
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> swipeRefreshLayout?.isEnabled = (appBarOffset == 0)
                else -> return@setOnTouchListener false
            }
            false
        }

        messageView = view.findViewById<View>(R.id.shimmer_layout) as AppShimmerLayout
        progress = view.findViewById(R.id.progress)

        // Moves one page forward with animation. The bound is checked against raw pager positions,
        // not against the number of currencies.
        view.findViewById<View>(R.id.arrow_right)?.setOnClickListener {
            val current = balancePager.currentItem
            val count = balancePager.adapter!!.count
            if (current >= count) return@setOnClickListener
            balancePager.setCurrentItem(current.inc(), true)
        }

        // Moves one page back. It stops at position 0, which is why showBalances starts far from
        // zero.
        view.findViewById<View>(R.id.arrow_left)?.setOnClickListener {
            val current = balancePager.currentItem
            if (current <= 0) return@setOnClickListener
            balancePager.setCurrentItem(current.dec(), true)
        }

        transferBtn.setOnClickListener { presenter.onTransferOutClick() }
        currencyExchangeBtn.setOnClickListener { presenter.onCurrencyExchangeClick() }
        topUpBtn.setOnClickListener { presenter.onTransferInClick() }

        //status bar offset if its transparent
        val offset = LayoutMetrics.getStatusBarHeight(appbar.context)
        // The refresh spinner starts one status-bar height down and travels to three times that.
        swipeRefreshLayout?.setProgressViewOffset(false, offset, offset * 3)
        var headerMargin = DeviceUtils.dpToPx(headerView.context, 60)
        val activity = uiContext.activity
        ActivityChecks.ensureNotNull(activity)
        // With a translucent status bar, the toolbar and header are both pushed down by its
        // height. For example, a 60dp header margin becomes 60dp plus the status bar.
        if (WindowUtils.isStatusBarTranslucent(activity)) {
            (walletToolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = offset
            // Reassigning the same params requests a new layout so the changed margin takes
            // effect.
            walletToolbar.layoutParams = walletToolbar.layoutParams
            headerMargin += offset
        }

        // keeps room under the toolbar for the collapsed pager
        balancePager.doOnPreDraw {
            // Reserves space below the toolbar equal to the pager's collapsed height. For example,
            // a 200 px pager gives a 130 px margin, which then feeds toolbarTotalHeight.
            val margin = (it.height * 0.65f).toInt()
            (walletToolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = margin
            walletToolbar.layoutParams = walletToolbar.layoutParams
        }

        val headerParams = headerView.layoutParams as? ViewGroup.MarginLayoutParams
        headerParams?.topMargin = headerMargin
        headerView.layoutParams = headerView.layoutParams

        toolbar?.setNavigationIcon(R.drawable.ic_back_white)
        toolbar?.setNavigationOnClickListener {
            uiContext.activity?.onBackPressed()
        }

        windowFlag = false
    }

    override fun showBalances(wallet: Wallet, currency: CurrencyCode) {
        setTitleText(getStringRes(R.string.content_wallet) + " " + wallet.ePid)

        val balances = CurrencyHelper.filterBalances(NavigationType.WALLET_SECTIONS, wallet)
        pagerAdapter.setItems(balances)
        pagerAdapter.notifyDataSetChanged()

        // Uses the requested currency's index when the adapter finds it. Otherwise it picks a
        // multiple of the item count near 5000, e.g. 3 balances gives 5000 / 3 * 3 = 4998, which
        // leaves room to go back from the start. An empty list gives 0.
        val position = pagerAdapter.indexOfCurrency(currency).takeIf { it != -1 }
                ?: (if (balances.isEmpty()) 0 else 5_000 / balances.size * balances.size)
        balancePager.setCurrentItem(position, false)
        // Index of the last balance whose currency matches, or 0 if none matches, so a tab is
        // always marked when any exist.
        val selectedTab = (0 until balances.size)
                .lastOrNull { balances[it].currency == currency }
                ?: 0

        currenciesContainer.removeAllViews()
        val tabs = balances.mapIndexed { index, _ ->
            createCurrencyTab(balances[index].currency)
        }
        tabs.forEach(currenciesContainer::addView)
        // Guards getChildAt against an empty balance list.
        if (currenciesContainer.childCount != 0) {
            currenciesContainer.getChildAt(selectedTab).isSelected = true
        }
    }

    /**
     * Moves the pager by how far the selected tab shifted. For example, going from tab 0 to tab 2
     * at position 4998 moves to 5000. For null or UNKNOWN, updateSelectedTab changes nothing, so
     * the offset is 0 and the pager stays put.
     */
    override fun selectCurrency(currency: CurrencyCode) {
        val lastSelectedTabIndex = getSelectedCurrencyIndex()
        updateSelectedTab(currency)
        val selectedTabIndex = getSelectedCurrencyIndex()
        val position = balancePager.currentItem
        balancePager.setCurrentItem(position.plus(selectedTabIndex - lastSelectedTabIndex), true)
    }

    fun updateSelectedTab(currency: CurrencyCode?) {
        if (currency == null) return
        if (currency == CurrencyCode.UNKNOWN) return

        (0 until currenciesContainer.childCount)
                .map { currenciesContainer.getChildAt(it) as TextView }
                .forEach {
                    val text = it.text
                    val code = currency.name.uppercase(Locale.getDefault())
                    // Marks exactly the tabs whose text equals the code and clears the rest, so
                    // selection stays exclusive.
                    it.isSelected = (text == code)
                }
    }

    override fun getSelectedBalance(): Balance {
        // The raw pager position goes straight to the adapter, which resolves it to a balance.
        val position = balancePager.currentItem
        val adapter = balancePager.adapter as CurrencyPagerAdapter
        return adapter.getAmountAt(position)
    }

    // The wallet has no filter bar over its transactions, so there is nothing to hide.
    override fun hideFilters() = Unit

    override fun refresh() = adapter.notifyDataSetChanged()

    // Loads on resume only while no transactions are shown yet.
    override fun shouldLoadTransactions() = adapter.transactions.isEmpty()

    override fun clearTransactions() {
        // Only resets the progress bar; the list adapter is left as it is.
        progress.reset()
    }

    override fun hideTransactionProgress(hide: Boolean) {
        if (hide) progress.hide() else progress.show()
    }

    fun onCurrencyChanged(currency: CurrencyCode) {
        selectCurrency(currency)
    }

    /**
     * Maps the app bar scroll to a collapse progress from 0 to 1 over the app bar height minus the
     * toolbar's total height. For example, a 600 px app bar with 200 px of toolbar gives a 400 px
     * range, so offset -100 yields progress 0.25 and scale 0.75. The scale stops at 0.65, which is
     * reached at progress 0.35.
     */
    private fun onAppBarOffset(offset: Int) {
        appBarOffset = offset
        // Pull-to-refresh is allowed only in the fully expanded state.
        swipeRefreshLayout?.isEnabled = (offset == 0)
        if (offset == 0) updatePagerTopOffset()
        updateToolbarHeights()
        val absOffset = abs(offset)
        val progress = min(absOffset / (appbar.height - toolbarTotalHeight), 1f)

        val scale = max(1f - progress, 0.65f)
        balancePager.scaleX = scale
        balancePager.scaleY = scale

        // Scaling about the centre pivot leaves a gap of half the lost height above the pager. For
        // example, scale 0.75 on a 200 px pager gives 25 px, which is subtracted to keep the top
        // edge in place.
        val centerMargin = (1f - scale).times(balancePager.height) / 2
        val toolbarMargin = pagerTopOffset - walletToolbar.height
        val toolbarBottom = (walletToolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
        // absOffset cancels the app bar's upward scroll. The progress term then lifts the pager
        // toward the toolbar as collapse proceeds.
        val translateY = absOffset - progress.times(toolbarMargin - (toolbarBottom ?: 0)) - centerMargin

        balancePager.translationY = translateY
        arrowRightFrame.translationY = translateY
        arrowLeftFrame.translationY = translateY

        val alpha = interpolator.getInterpolation(1f - progress)
        currenciesContainer.alpha = alpha
        transferBtn.alpha = alpha
        topUpBtn.alpha = alpha
        currencyExchangeBtn.alpha = alpha

        // Tabs and buttons are shifted down by the scroll amount, so they stay in place on screen
        // while they fade.
        currenciesContainer.translationY = absOffset.toFloat()
        transferBtn.translationY = absOffset.toFloat()
        topUpBtn.translationY = absOffset.toFloat()
        currencyExchangeBtn.translationY = absOffset.toFloat()
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding keeps exactly one registration, even though onViewCreated already
        // added these listeners.
        appbar.removeOnOffsetChangedListener(offsetListener)
        appbar.addOnOffsetChangedListener(offsetListener)
        balancePager.removeOnPageChangeListener(pageChangeListener)
        balancePager.addOnPageChangeListener(pageChangeListener)
    }

    override fun onPause() {
        super.onPause()
        appbar.removeOnOffsetChangedListener(offsetListener)
        // Clears every page listener on the pager, not only this fragment's own.
        balancePager.clearOnPageChangeListeners()
    }
}
