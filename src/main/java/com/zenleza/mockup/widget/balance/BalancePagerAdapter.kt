/*
 * Backs the balance pager with one page per BalanceItem, an inflated layout whose MoneyTextView
 * shows the item's currency and amount. setItems replaces the whole list, and since
 * getItemPosition always answers POSITION_NONE every page is rebuilt. Each page view is its own
 * key object and carries its position as tag.
 */
package com.zenleza.mockup.widget.balance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.R
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView

class BalancePagerAdapter : PagerAdapter() {

    private val items: MutableList<BalanceItem> = mutableListOf()

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(container.context)
                .inflate(R.layout.widget_item_balance_page, container, false)

        val item = items[position]
        itemView.findViewById<MoneyTextView>(R.id.balance).apply {
            moneyTextStyle = MoneyTextView.MoneyTextStyle.WALLET_BALANCE
            // Wallets give currency and current balance, cards their card currency and balance.
            val balanceInfo = when (item) {
                is BalanceItem.WalletItem -> item.balance.currency to item.balance.currentBalance
                is BalanceItem.CardItem -> item.reducedCard.card.cardCurrency to item.reducedCard.card.balance
            }
            setCurrencyAmount(balanceInfo.first, balanceInfo.second)
        }
        // BalanceViewPager.onOffsetChanged reads this tag back as an Int.
        itemView.tag = position
        container.addView(itemView)
        return itemView
    }

    override fun getItemPosition(`object`: Any): Int {
        // reload all items on data change
        return PagerAdapter.POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the page view itself.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    fun findAccountPosition(currency: CurrencyCode): Int {
        // Only wallet items are searched; -1 when none matches.
        return items.mapNotNull { (it as? BalanceItem.WalletItem)?.balance }
                .indexOfFirst { it.currency == currency }
    }

    /**
     * Throws for a position outside the list, including any position while empty.
     */
    fun getAccount(position: Int): BalanceItem {
        return items[position]
    }

    fun setItems(items: List<BalanceItem>) {
        this.items.clear()
        this.items += items
        // Rebuilds every page through getItemPosition.
        notifyDataSetChanged()
    }
}
