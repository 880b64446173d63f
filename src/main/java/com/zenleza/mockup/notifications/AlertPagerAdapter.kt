/*
 * Shows a swipeable row of alert pages, one per `BaseScreen` in `items`. Each page is inflated
 * from the alert layout, tinted by priority when the item is a `WidgetAlert`, and given the item's
 * text. Clicks go to `onItemClick`. Assigning `items` does not call `notifyDataSetChanged`, so the
 * caller must do that after changing the list.
 */
package com.zenleza.mockup.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.zenleza.mockup.model.Priority
import com.zenleza.mockup.rating.alert.WidgetAlert
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.screen.BaseScreen

/**
 * Adapter to display notification alerts.
 */
class AlertPagerAdapter : PagerAdapter() {
    /**
     * Receives the item of the tapped page; while it is null, taps do nothing.
     */
    var onItemClick: ((BaseScreen) -> Unit)? = null
    /**
     * Items for this adapter to display.
     */
    var items: List<BaseScreen> = emptyList()

    override fun getCount(): Int {
        if (items.isEmpty()) {
            return 0
        }
        return items.size
    }

    private fun bindText(view: TextView, item: BaseScreen) {
        view.text = item.text
    }

    /**
     * The view is inflated with attachToRoot false and then added to the container here. It is
     * returned as the page key, which `isViewFromObject` matches by equality.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.dashboard_alert_view, container, false)

        val item = items[position]
        if (item is WidgetAlert) {
            // A null style falls back to the primary colour like `DEFAULT`. Any other value keeps
            // the layout's own background.
            when (item.widget.style) {
                Priority.DEFAULT -> view.setBackgroundResource(R.color.primary)
                Priority.HIGH -> view.setBackgroundResource(R.color.yellow_d79f19)
                Priority.CRITICAL -> view.setBackgroundResource(R.color.red_bc0f20)
                null -> view.setBackgroundResource(R.color.primary)
                else -> Unit
            }
        }

        val text: TextView = view.findViewById(R.id.text)
        bindText(text, items[position])

        container.addView(view)
        view.setOnClickListener {
            // The item is captured when the page is built, so a click reports the item shown.
            this.onItemClick?.invoke(item)
        }
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Clearing the listener drops the click lambda and the item it captured before the view leaves
     * the pager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (`object` as View).setOnClickListener(null)
        container.removeView(`object`)
    }
}
