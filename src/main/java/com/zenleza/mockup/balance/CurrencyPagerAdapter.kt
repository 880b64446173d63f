/*
 * Presents balances in a looping ViewPager where each of the 10000 pages shows items[position %
 * size]. Each page is a FrameLayout holding one centred DiffCaseAmountView tagged with its raw
 * page position. After a data change, getItemPosition reads that tag to rebind the existing page
 * in place. indexOfCurrency maps a currency to a page near the middle of the range.
 */
package com.zenleza.mockup.balance

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.DiffCaseAmountView

class CurrencyPagerAdapter : PagerAdapter() {

    /**
     * Replaced by setItems. The modulo in instantiateItem, getAmountAt and getItemPosition needs
     * it to be non-empty; getCount returning 0 keeps the pager from instantiating pages when it is
     * empty.
     */
    private var items: List<Balance> = listOf()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val sliderItem = FrameLayout(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }

        val balanceView = DiffCaseAmountView(container.context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        // With 3 items, page 5000 shows items[5000 % 3] = items[2].
        val item = items[position % items.size]
        balanceView.setAmountWithCurrency(item.currentBalance, item.currency)
        // Stores the page position rather than the item index, so later modulo calls still work
        // after the list size changes.
        balanceView.tag = position
        sliderItem.addView(balanceView)
        container.addView(sliderItem)

        return sliderItem
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // Fixed large page count so the pager can be scrolled in a loop in both directions
    override fun getCount(): Int = if (items.isEmpty()) 0 else 10000

    override fun getItemPosition(obj: Any): Int {
        // With no items, every page is reported as removed.
        if (items.isEmpty()) return PagerAdapter.POSITION_NONE
        val container = obj as ViewGroup
        val balanceView = container.getChildAt(0) as DiffCaseAmountView
        // With 3 items, tag 5001 gives 5001 % 3 = 0.
        val currentPos = (balanceView.tag as Int) % items.size
        balanceView.setAmountWithCurrency(items[currentPos].currentBalance, items[currentPos].currency)

        return PagerAdapter.POSITION_UNCHANGED
    }

    /**
     * The pager only reacts to the new list once notifyDataSetChanged is called.
     */
    fun setItems(items: List<Balance>) {
        this.items = items
    }

    /**
     * Requires non-empty items; with none, the modulo divides by zero.
     */
    fun getAmountAt(position: Int): Balance {
        val pos = position % items.size
        return items[pos]
    }

    /**
     * Returns -1 for UNKNOWN, for an empty list or when no item matches. With 3 items, 5000 / 3 *
     * 3 = 4998, so the currency at index 1 gives 4999.
     */
    fun indexOfCurrency(currency: CurrencyCode): Int {
        if (currency == CurrencyCode.UNKNOWN || items.isEmpty()) {
            return -1
        }
        // Start of the item cycle closest to the middle of the page range
        val middlePos = 5000 / items.size * items.size
        for (i in items.indices) {
            val pos = middlePos + i
            if (items[pos % items.size].currency == currency) {
                return pos
            }
        }
        return -1
    }
}
