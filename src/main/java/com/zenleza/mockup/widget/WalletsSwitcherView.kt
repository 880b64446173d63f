/*
 * Lets the user swipe between balances, one ViewPager page per balance, each showing currency
 * name, amount, icon and an optional source title, with a dot indicator below. The inner adapter
 * holds the list. setBalances passes a new list into the adapter. Both page selection and a new
 * list report the selected balance to the one registered listener. Pages carry their position as a
 * tag, so refreshVisibleItems can update pages that already exist without rebuilding them. The
 * adapter is set in init, and every method that casts viewPager.adapter relies on that.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.format.FadeTransformer
import com.zenleza.mockup.widget.viewpageindicator.CirclePageIndicator

class WalletsSwitcherView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    interface OnBalanceChangeListener {
        fun onBalanceChanged(balance: Balance)
    }

    /**
     * Set only by setBalances; because it is lateinit, getBalances throws if called before any
     * list is set.
     */
    private lateinit var balanceList: List<Balance>
    private lateinit var viewPager: ViewPager

    private lateinit var indicator: CirclePageIndicator

    /**
     * String resource id for the source title; null leaves that text as the layout has it on every
     * page.
     */
    private var sourceTitle: Int? = null

    private var listener: OnBalanceChangeListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.widget_products_vp, this, true)

        viewPager = findViewById(R.id.products_view_pager)
        viewPager.adapter = WalletsSwitcherAdapter()
        viewPager.setPageTransformer(false, FadeTransformer())
        // Only selection is handled: the listener hears of the new balance whenever the current
        // page changes, by swipe or by code.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val adapter = viewPager.adapter as WalletsSwitcherAdapter
                adapter.getBalanceAt(position)
                        ?.let { listener?.onBalanceChanged(it) }
            }

        })

        indicator = findViewById(R.id.indicator)
        indicator.setViewPager(viewPager)

        // Sample data so the layout editor preview shows two pages.
        if (isInEditMode) {
            val balances = mutableListOf<Balance>()
            balances.add(Balance(currentBalance = 3567.0, currency = CurrencyCode.EUR))
            balances.add(Balance(currentBalance = 3567.0, currency = CurrencyCode.USD))
            setBalances(balances)
        }

    }

    fun setBalances(balanceList: List<Balance>) {
        this.balanceList = balanceList
        // A single balance hides the dots, while an empty list or several balances leave them
        // visible.
        if (balanceList.size == 1) {
            indicator.visibility = View.GONE
        } else {
            indicator.visibility = View.VISIBLE
        }
        (viewPager.adapter as? WalletsSwitcherAdapter)?.apply {
            // Pages that already exist are also updated in place, because the default
            // getItemPosition keeps them across notifyDataSetChanged.
            if (hasBalances()) {
                setBalances(balanceList)
                this.refreshVisibleItems()
                notifyDataSetChanged()
            } else {
                setBalances(balanceList)
                notifyDataSetChanged()
            }
            // Reports the balance on the current page, and reports nothing when the list is empty
            // or the current index is past its end.
            listener?.onBalanceChanged(currentBalance ?: return@apply)
        }
    }

    fun getBalances() = balanceList

    fun setSourceTitle(titleResId: Int?) {
        sourceTitle = titleResId
        (viewPager.adapter as? WalletsSwitcherAdapter)?.apply {
            this.notifyDataSetChanged()
            this.refreshVisibleItems()
        }
    }

    fun selectCurrency(currency: CurrencyCode, animateTransition: Boolean = false) {
        val adapter = viewPager.adapter as WalletsSwitcherAdapter
        // A currency not in the list, or no list yet, gives -1 and leaves the page unchanged.
        val index = adapter.indexOfCurrency(currency)
        if (index != -1) {
            viewPager.setCurrentItem(index, animateTransition)
        }
    }

    /**
     * Null when no list is set or the current index is past the list's end.
     */
    val currentBalance: Balance?
        get() {
            val selectedItemIndex = viewPager.currentItem
            return (viewPager.adapter as WalletsSwitcherAdapter).getBalanceAt(selectedItemIndex)
        }

    fun getCurrentWalletPosition() = viewPager.currentItem

    fun setCurrentWalletPosition(position: Int) {
        viewPager.currentItem = position
    }

    fun setOnBalanceChangeListener(listener: OnBalanceChangeListener?) {
        this.listener = listener
    }

    /**
     * Inner, so pages can read sourceTitle from the enclosing view.
     */
    inner class WalletsSwitcherAdapter : PagerAdapter() {

        private var balances: List<Balance>? = null

        private var container: ViewGroup? = null

        override fun getCount(): Int {
            return balances?.size ?: 0
        }

        /**
         * Each page view is its own key object, since instantiateItem returns the inflated view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return `object` == view
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (this.container == null) {
                this.container = container
            }
            // Called only for positions below getCount, which stays 0 until setBalances, so the
            // list is set by the time this runs.
            val balance = balances!![position]
            val currencyPage = LayoutInflater.from(container.context).inflate(R.layout.widget_products_vp_item, container, false)
            sourceTitle?.let {
                val sourceTitle = currencyPage.findViewById<TextView>(R.id.source_title)
                sourceTitle.setText(it)
            }
            val currencyTitle = currencyPage.findViewById<TextView>(R.id.currency_title)
            currencyTitle.text = balance.currency.name.toUpperCase()
            val amountView = currencyPage.findViewById<DiffCaseAmountView>(R.id.amount)
            amountView.theme = FontWeight.REGULAR
            amountView.setAmountWithCurrency(balance.currentBalance, balance.currency)
            val icon = currencyPage.findViewById<ImageView>(R.id.product_icon)
            // Only EUR, RUB and USD get an icon; other currencies keep the layout's default image.
            when (balance.currency) {
                CurrencyCode.EUR -> icon.setImageResource(R.drawable.widget_eur_dashboard_icon)
                CurrencyCode.RUB -> icon.setImageResource(R.drawable.widget_rubl_dashboard_icon)
                CurrencyCode.USD -> icon.setImageResource(R.drawable.widget_ic_usd_green)
                else -> {
                }
            }
            container.addView(currencyPage)
            // The Int position tag is what refreshVisibleItems looks up with findViewWithTag.
            currencyPage.tag = position
            return currencyPage!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        fun getBalanceAt(position: Int): Balance? {
            if (balances != null) {
                // getOrNull gives null for an out-of-range position, e.g. position 3 with two
                // balances.
                return balances!!.getOrNull(position)
            }
            return null
        }

        fun indexOfCurrency(currency: CurrencyCode): Int {
            return balances?.indexOfFirst { it.currency == currency } ?: -1
        }

        /**
         * False both before any list is set and for an empty list.
         */
        fun hasBalances() = balances?.isNotEmpty() ?: false

        fun setBalances(balanceList: List<Balance>) {
            this.balances = balanceList
        }

        // Updates the pages already on screen, found by the position tag set in instantiateItem
        fun refreshVisibleItems() {
            val count = count
            (0..count).forEach { idx ->
                val currencyPage = this@WalletsSwitcherView.findViewWithTag<View>(idx)
                // ViewPager keeps only pages near the current one, so pages it has not created are
                // not found and are skipped.
                if (currencyPage != null) {
                    // A page missing the amount or currency view is skipped entirely, including
                    // its source title.
                    val amountView = currencyPage!!.findViewById<DiffCaseAmountView>(R.id.amount) ?: return@forEach
                    val currencyTitle = currencyPage.findViewById<TextView>(R.id.currency_title) ?: return@forEach
                    sourceTitle?.let {
                        val sourceTitle = currencyPage.findViewById<TextView>(R.id.source_title)
                        sourceTitle.setText(it)
                    }
                    balances?.let {
                        // The size check skips tags outside the list, e.g. idx 2 when there are
                        // two balances.
                        if (it.isNotEmpty() && idx < it.size) {
                            val balance = it[idx]
                            amountView.setAmountWithCurrency(balance.currentBalance, balance.currency)
                            currencyTitle.text = balance.currency.name.toUpperCase()
                        }
                    }
                }
            }
        }
    }
}
