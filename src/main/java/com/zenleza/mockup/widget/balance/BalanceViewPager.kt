/*
 * Composite header widget stacking a description line, a pager of balance pages and a scrolling
 * indicator. It is its own page transformer, shrinking and dimming the balance text of pages away
 * from the centre, and it listens to an AppBarLayout so those values also follow the bar's
 * collapse. pageScale and dimAlpha are the shared state: onOffsetChanged writes them, and
 * transformPage reads them. Page selection updates the description and then calls
 * onAccountChangeListener.
 */
package com.zenleza.mockup.widget.balance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.widget.infinitepager.InfiniteViewPager
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.widget.R
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import com.google.android.material.appbar.AppBarLayout
import java.util.Currency
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class BalanceViewPager @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener, ViewPager.PageTransformer {

    private val adapter: BalancePagerAdapter = BalancePagerAdapter()

    /**
     * Expanded-state values; onOffsetChanged lowers both as the bar collapses.
     */
    private var pageScale = 1f
    private var dimAlpha = 0.4f

    /**
     * With factor 2.5, getInterpolation returns its input to the power 5, so at half collapse
     * dimAlpha drops from 0.4 to 0.0125.
     */
    private val interpolator = AccelerateInterpolator(2.5f)

    private val description: TextView
    private val pager: InfiniteViewPager
    private val indicator: ScrollingPagerIndicator

    /**
     * Caches Currency lookups by code; Currency.getInstance throws IllegalArgumentException for an
     * unknown code.
     */
    private val currencyNames = mutableMapOf<String, Currency>()

    private fun currencyDisplayName(currencyCode: String): String {
        val currency = currencyNames.getOrPut(currencyCode) { Currency.getInstance(currencyCode) }
        return currency.displayName
    }

    private fun setPageDescription(item: BalanceItem) {
        // Wallets show the currency's display name with no icon; cards show their display string
        // with the bankcard icon at the start.
        when (item) {
            is BalanceItem.WalletItem -> {
                description.text = currencyDisplayName(item.balance.currency.name)
                description.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            is BalanceItem.CardItem -> {
                description.text = item.reducedCard.card.displayString
                description.setCompoundDrawablesWithIntrinsicBounds(R.drawable.widget_ic_bankcard_layout, 0, 0, 0)
            }
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        // Runs on swipes and on setCurrentItem calls that change the page.
        override fun onPageSelected(position: Int) {
            val item = adapter.getAccount(position)
            setPageDescription(item)
            onAccountChangeListener?.invoke(item, position)
        }
    }

    /**
     * The position argument is unused; the offset is recomputed from layout in page widths, e.g.
     * width 1000, scrollX 1000, page.left 2000 gives 1.
     */
    override fun transformPage(page: View, position: Float) {
        val pageWidth = pager.measuredWidth - pager.paddingLeft - pager.paddingRight
        val pageOffset = (page.left - (pager.scrollX + pager.paddingLeft)).toFloat() / pageWidth

        val balanceView = page.findViewById<MoneyTextView>(R.id.balance)

        // At offset 1 the text moves left by this amount, towards the centre page; page 1000 and
        // text 400 give 300.
        val compenseStartXStep = ((page.width - balanceView.width) / 2).toFloat()

        // Beyond one page the values stay at what the middle branch yields at ±1, so nothing jumps
        // at the boundary.
        if (pageOffset < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            balanceView.apply {
                alpha = dimAlpha
                scaleX = pageScale * 0.75f
                scaleY = pageScale * 0.75f
                translationX = compenseStartXStep
            }

        } else if (pageOffset <= 1) { // [-1,1]
            // With dimAlpha 0.4 and pageScale 1, offset 0.5 gives alpha 0.7, scale 0.875 and, for
            // a step of 300, translationX -150.
            val dimDegree = abs(pageOffset)

            val alpha = 1f - dimDegree * (1f - dimAlpha)
            val scale = pageScale * (1f - dimDegree * 0.25f)

            balanceView.apply {
                balanceView.alpha = alpha
                scaleX = scale
                scaleY = scale
                translationX = -pageOffset * compenseStartXStep
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            balanceView.apply {
                alpha = dimAlpha
                scaleX = pageScale * 0.75f
                scaleY = pageScale * 0.75f
                translationX = -compenseStartXStep
            }
        }
    }

    var onAccountChangeListener: ((account: BalanceItem, position: Int) -> Unit)? = null

    init {
        orientation = VERTICAL;
        LayoutInflater.from(context).inflate(R.layout.widget_balance_view_pager, this, true)

        description = findViewById(R.id.page_description)
        pager = findViewById(R.id.view_pager)
        indicator = findViewById(R.id.pager_indicator)

        pager.adapter = adapter

        // Keeps up to three pages on each side alive, so transformPage and onOffsetChanged reach
        // the neighbours.
        pager.offscreenPageLimit = 3
        pager.addOnPageChangeListener(pageChangeListener)
        pager.setPageTransformer(false, this)

        indicator.attachToPager(pager)
    }

    /**
     * i runs from 0 when expanded to -totalScrollRange when collapsed; at half collapse pageScale
     * is 0.875, the description moves 5dp down and the indicator 3.5dp up.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        // calculated min allowable offset
        val scrollRange = appBarLayout.totalScrollRange

        // scroll from 0 - 1
        val offset = abs(i) / scrollRange.toFloat()

        dimAlpha = 0.4f * interpolator.getInterpolation(1 - offset)
        pageScale = 1 - 0.25f * offset

        // animate title offset from 0 - 10
        description.translationY = offset * dpToPx(10)
        // animate indicator offset from 0 - -7
        indicator.translationY = -(offset * dpToPx(7))

        // At full collapse the whole widget moves down by the bar height, less its scroll range
        // and 10dp.
        translationY = (appBarLayout.height - scrollRange - dpToPx(10)) * abs(i) / scrollRange.toFloat()

        (0 until pager.childCount).forEach {
            val view = pager.getChildAt(it)
            val position = view.tag as Int

            val balance = view.findViewById<MoneyTextView>(R.id.balance)

            // The current page keeps its alpha; other pages take the values transformPage gives
            // beyond one page.
            if (pager.currentItem == position) {
                balance.scaleX = pageScale
                balance.scaleY = pageScale
            } else {
                balance.alpha = dimAlpha
                balance.scaleX = pageScale * 0.75f
                balance.scaleY = pageScale * 0.75f
            }
        }
    }

    fun setItems(items: List<BalanceItem>, currency: CurrencyCode?) {
        // An empty list is ignored, keeping the previous pages and current item.
        if (items.isEmpty()) return

        // A given currency may move the pager to another page; the description then follows the
        // page shown.
        adapter.setItems(items)

        if (currency != null) {
            selectCurrency(currency)
        }
        setPageDescription(getCurrentAccount())
    }

    /**
     * No-op when no wallet item has the currency; by default it jumps without animation.
     */
    fun selectCurrency(currency: CurrencyCode, animate: Boolean = false) {
        val accountPosition = adapter.findAccountPosition(currency)
        if (accountPosition != -1) {
            pager.setCurrentItem(accountPosition, animate)
        }
    }

    fun getCurrentAccount(): BalanceItem {
        // Throws while the adapter is empty.
        return adapter.getAccount(pager.currentItem)
    }

    fun getCurrentCurrency(): CurrencyCode {
        val account = getCurrentAccount()
        return when (account) {
            is BalanceItem.WalletItem -> account.balance.currency
            is BalanceItem.CardItem -> account.reducedCard.card.cardCurrency
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps the listener from being added twice, since init already added it.
        pager.removeOnPageChangeListener(pageChangeListener)
        pager.addOnPageChangeListener(pageChangeListener)
        // Detaching cleared every pager listener, so the indicator is attached again.
        indicator.attachToPager(pager)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pager.clearOnPageChangeListeners()
    }

}
