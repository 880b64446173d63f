/*
 * Shows a ViewPager page for each entry in `balances`, with the currency code, the formatted
 * balance and an amount input. Edits in a page's input go to `amountChangeListener` along with
 * that page's currency. `updateAmount` finds the live page for a currency by scanning the pager's
 * children for their `PageHolder` tags. When no page shows that currency yet, the amount is held
 * in `pendingAmounts` and applied when that page is created. The pager container is only known
 * after the first `instantiateItem`, so amounts sent before that are always held.
 */
package com.zenleza.mockup.payments.exchange

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.payments.exchange.ui.CurExchangeEditText
import com.zenleza.mockup.resources5.LayoutIds
import com.zenleza.mockup.resources5.ResourceIds
import com.zenleza.mockup.resources5.StringResources

/**
 * `sell` picks the sell or buy page layout and sets each input's direction to OUT when true and IN
 * when false.
 */
class CurrencyPagerAdapter(context: Context, private val sell: Boolean = true, private val amountChangeListener: (Double, CurrencyCode) -> Unit) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Must be set before the pager builds pages, because `instantiateItem` and `getItemPosition`
     * dereference it with `!!`; while null, `getCount` reports 0 pages.
     */
    var balances: List<Balance>? = null
    /**
     * Amounts for currencies with no live page; each is applied once when a page for that currency
     * is created, then removed.
     */
    private val pendingAmounts = mutableMapOf<CurrencyCode, Double>()

    var editable: Boolean = false

    /**
     * Captured from the first `instantiateItem` call and never replaced; while null, `findHolder`
     * finds nothing.
     */
    private var container: ViewGroup? = null

    /**
     * Returns the first attached child whose tag is a `PageHolder` bound to `currency`, or null if
     * there is none or no container yet.
     */
    private fun findHolder(currency: CurrencyCode): PageHolder? {
        container?.apply {
            (0 until this.childCount).forEach { i ->
                val tag: Any? = this.getChildAt(i).tag
                if (tag is PageHolder && tag.balance?.currency == currency) {
                    return tag
                }
            }
        }
        return null
    }

    /**
     * Unbinding detaches the input listener, so a removed page stops reporting edits.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `anyObject`: Any) {
        val view = `anyObject` as View
        val holder = view.tag
        (holder as? PageHolder)?.unbind()
        container.removeView(view)
    }

    override fun getCount(): Int {
        return balances?.size ?: 0
    }

    override fun getItemPosition(`anyObject`: Any): Int {
        val tag = (`anyObject` as View).tag
        if (tag is PageHolder) {
            // Skips holders whose position falls past a shrunk list, e.g. position 3 when there
            // are only 3 balances.
            if (tag.position <= (balances!!.size - 1)) {
                tag.bind(balances!![tag.position])
            }
        }
        return PagerAdapter.POSITION_NONE // makes the pager recreate every page
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (this.container == null) {
            this.container = container
        }
        // Page positions index straight into `balances`.
        val balance = balances!![position]
        val view = inflater.inflate(if (sell) LayoutIds.paymentscommon_item_currencyexchange_sellpager else LayoutIds.paymentscommon_item_currencyexchange_buy_pager, container, false)
        val holder = PageHolder(position, view, amountChangeListener, sell)
        view.tag = holder

        // The listener is attached only in `bind`, so it is not yet attached when this pending
        // amount is written into the input.
        pendingAmounts[balance.currency]?.let {
            holder.setAmount(it, true)
            pendingAmounts.remove(balance.currency)
        }
        holder.bind(balance)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `anyObject`: Any): Boolean {
        return `anyObject` == view
    }

    /**
     * Sends `amount` to the visible page for `currency` if one exists, otherwise queues it; a
     * later call for the same currency overwrites the queued value.
     */
    fun updateAmount(amount: Double, currency: CurrencyCode, updateText: Boolean) {
        val holder = findHolder(currency)
        if (holder == null) {
            pendingAmounts[currency] = amount
        } else {
            holder.setAmount(amount, updateText)
        }
    }

    /**
     * Holds the views of one page; `out` selects the OUT or IN direction for its amount input.
     */
    private class PageHolder internal constructor(internal val position: Int, root: View, private val amountChangeListener: (Double, CurrencyCode) -> Unit, out: Boolean) {
        private val rootView: View = root
        private val currencyText: TextView
        private val balanceText: TextView
        private val amountInput: CurExchangeEditText
        var balance: Balance? = null
            private set

        init {

            currencyText = root.findViewById(ResourceIds.currency) as TextView
            balanceText = root.findViewById(ResourceIds.balance) as TextView
            amountInput = root.findViewById(ResourceIds.money_edittext) as CurExchangeEditText
            amountInput.direction = if (out) CurExchangeEditText.Direction.OUT else CurExchangeEditText.Direction.IN
            // Each new page's input starts at zero until a pending amount or an update replaces
            // it.
            amountInput.setAmount(0.0, true)
        }

        fun bind(balance: Balance) {
            this.balance = balance
            currencyText.text = balance.currency.name.toUpperCase()
            val string = rootView.context.resources.getString(StringResources.content_common_balance)
            val balanceStr = MoneyFormatter.formatCurrency(balance.currentBalance, balance.currency)
            val text = String.format("%s: %s", string, balanceStr)
            balanceText.text = text
            amountInput.currency = balance.currency
            // A null value is reported as 0.0, tagged with the currency bound at this call.
            amountInput.setOnValueChangedListener { value, sender -> this.amountChangeListener(value ?: 0.0, balance.currency) }
        }

        fun setAmount(amount: Double, updateText: Boolean) {
            amountInput.setAmount(amount, updateText)
        }

        /**
         * Clearing the listener keeps a destroyed page from calling `amountChangeListener`.
         */
        fun unbind() {
            amountInput.setOnValueChangedListener(null)
        }
    }
}
