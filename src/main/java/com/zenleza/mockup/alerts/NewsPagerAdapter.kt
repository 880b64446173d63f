/*
 * Supplies ViewPager pages for a list of AlertConfig items. NEWS items inflate a layout showing
 * the notification subject and message. WIDGET items inflate a layout showing the widget title,
 * its HTML body and a column of buttons created at bind time. Every button fires the single
 * onActionClick callback, which receives no page or button information. getItemPosition returns
 * POSITION_NONE, so replacing items and notifying the adapter rebuilds every page.
 */
package com.zenleza.mockup.alerts

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.lockaware.AlertConfig
import com.zenleza.mockup.model.ResponseAction
import com.zenleza.mockup.model.UserNotification
import com.zenleza.mockup.model.Widget as Widget2
import com.zenleza.mockup.resources7.ColorRes
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.widget.ContainedButton

/**
 * Adapter which provides view for notification slide based on [AlertConfig] data type
 */
class NewsPagerAdapter : PagerAdapter() {

    var onActionClick: (() -> Unit)? = null
    var items: List<AlertConfig> = emptyList()

    private fun bindNewsItem(view: View, notification: UserNotification): View {
        val title = view.findViewById<TextView>(ResourceIds.title)
        val subtitle = view.findViewById<TextView>(ResourceIds.body)

        title.text = notification.subject
        subtitle.text = notification.message

        return view
    }

    private fun bindWidgetItem(view: View, widget: Widget2): View {
        val parent = view.findViewById<LinearLayout>(ResourceIds.root)
        val title = view.findViewById<TextView>(ResourceIds.title)
        val subtitle = view.findViewById<TextView>(ResourceIds.body)

        title.text = widget.title
        subtitle.text = HtmlFormatter.fromHtmlCompat(widget.body)

        // Buttons are added in descending order of their own comparison, each appended below the
        // previous one. Pages are freshly inflated per instantiateItem, so buttons do not
        // accumulate across binds.
        for (screenButton in widget.buttons.sortedDescending()) {
            val button = when (screenButton.type) {

                // SUBMIT and REPLACE actions render as filled ContainedButtons; every other action
                // renders as a plain text button.
                ResponseAction.SUBMIT,
                ResponseAction.REPLACE ->
                    createContainedButton(screenButton.title, parent.context)
                else ->
                    createTextButton(screenButton.title, parent.context)

            }

            // The listener ignores the button's type, so every button on the page triggers the
            // same callback.
            button.setOnClickListener { onActionClick?.invoke() }

            parent.addView(button)
        }

        return view
    }

    private fun createTextButton(title: String, context: Context): View {
        // Twelve dp converted to pixels, used both for the inner padding and for the top margin.
        val padding = DeviceUtils.dpToPx(context, 12)
        val buttonText = TextView(context)
        buttonText.text = title
        buttonText.textSize = 13f
        buttonText.setPadding(padding, padding, padding, padding)

        buttonText.setTextColor(ContextCompat.getColor(context, ColorRes.primary_black))

        buttonText.isAllCaps = true
        buttonText.gravity = Gravity.CENTER
        //Set selection
        buttonText.setBackgroundResource(ResourceUtils.getThemeResourceId(android.R.attr.selectableItemBackground))

        //Set buttons layout params
        buttonText.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // The params just assigned are LinearLayout.LayoutParams, a MarginLayoutParams subclass,
        // so the cast succeeds and the margin applies. Reassigning them on the next line makes the
        // view request a layout with that margin.
        val params = buttonText.layoutParams as? ViewGroup.MarginLayoutParams
        params?.let { it.topMargin = padding }
        buttonText.layoutParams = buttonText.layoutParams

        return buttonText
    }

    private fun createContainedButton(title: String, context: Context): View {
        val button = ContainedButton(context)
        button.text = title
        button.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = DeviceUtils.dpToPx(context, 12)
        }
        return button
    }

    /**
     * The page object is the view itself, as returned by instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val inflater = LayoutInflater.from(container.context)

        // NEWS pages need extras and WIDGET pages need style. Any other alert type throws
        // IllegalStateException.
        val view = when (item.alertType) {
            WidgetType.NEWS -> {
                inflater.inflate(LayoutResources.dashboard_page_newsalert, container, false)
                        .apply { bindNewsItem(this, item.extras.requireNotNull()) }
            }

            WidgetType.WIDGET -> {
                inflater.inflate(LayoutResources.dashboard_page_widget, container, false)
                        .apply { bindWidgetItem(this, item.style.requireNotNull()) }
            }

            else -> throw IllegalStateException("Unsupported alert type")
        }

        // The view was inflated without attaching, so it must be added here for the pager to
        // display it.
        container.addView(view)

        return view
    }

    /**
     * Matches because instantiateItem returns the page view as its key object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException
     * rather than returning null.
     */
    fun getItem(position: Int): AlertConfig? = items[position]

    /**
     * Every page is reported as gone, so after notifyDataSetChanged the pager destroys and
     * re-instantiates each one. This is how a removed notification disappears from the pager.
     */
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
