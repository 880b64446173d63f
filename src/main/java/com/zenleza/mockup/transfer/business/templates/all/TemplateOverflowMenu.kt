package com.zenleza.mockup.transfer.business.templates.all

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.transfer.business.LayoutResources
import com.zenleza.mockup.transfer.business.StringResourceIds

/**
 * OverflowMenu class to make it easier to show the popup menu programatically
 *
 * @param anchor represents the view where the menu will be anchored
 * @param items represents the items of the list that are shown on the menu
 * @param position the index of the row where it was called
 * @param menuType the kind of menu, passed back to the callback
 */
class TemplateOverflowMenu private constructor(
    private val anchor: View,
    private val items: List<OverflowItem>,
    private val position: Int,
    private val menuType: Int,
    private val callback: (menuType: Int, actionId: Int, position: Int) -> Unit
) {
    /**
     * Backs both the measuring pass and the shown list, so the measured sizes match the rows
     * displayed.
     */
    private class OverflowAdapter(
        private val items: List<OverflowItem>
    ) : BaseAdapter() {
        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * The row layout's root must be a TextView; a reused convertView is only rebound with the
         * new item text.
         */
        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return (convertView ?: LayoutInflater.from(parent.context).inflate(
                LayoutResources.transferbusiness_popup_item,
                parent, false
            ))
                .apply {
                    (this as TextView).text = items[position].text
                }
        }
    }

    private class OverflowItem(
        val text: String,
        val actionId: Int
    )

    /**
     * Convenience factory to avoid the multiple instance
     * variables needed to launch the class and configure all
     * its contents
     */
    companion object TemplateOverflowMenuFactory {

        fun showTemplateMenu(
            anchor: View,
            position: Int,
            callback: (menuType: Int, actionId: Int, position: Int) -> Unit
        ) {
            TemplateOverflowMenu.createAndOpen(
                anchor,
                4, // template menu
                listOf(
                    OverflowItem(
                        ResourceUtils.getString(StringResourceIds.content_templates_item_overflow_menu_edit),
                        2 // edit
                    ),
                    OverflowItem(
                        ResourceUtils.getString(StringResourceIds.content_templates_item_overflow_menu_delete),
                        1 // delete
                    )
                ),
                position,
                callback
            )
        }

        /**
         * Both menus send action id 2, so callers tell edit from edit template name by menuType, 4
         * or 5.
         */
        fun showBankTemplateMenu(
            anchor: View,
            position: Int,
            callback: (menuType: Int, actionId: Int, position: Int) -> Unit
        ) {
            TemplateOverflowMenu.createAndOpen(
                anchor,
                5, // bank template menu
                listOf(
                    OverflowItem(
                        ResourceUtils.getString(StringResourceIds.content_templates_item_overflow_menu_edit_bank_template_name),
                        2 // edit template name
                    ),
                    OverflowItem(
                        ResourceUtils.getString(StringResourceIds.content_templates_item_overflow_menu_edit_bank_template),
                        3 // edit bank template
                    ),
                    OverflowItem(
                        ResourceUtils.getString(StringResourceIds.content_templates_item_overflow_menu_delete),
                        1 // delete
                    )
                ),
                position,
                callback
            )
        }

        private fun createAndOpen(
            anchor: View,
            menuType: Int,
            listSource: List<OverflowItem>,
            position: Int,
            callback: (menuType: Int, actionId: Int, position: Int) -> Unit
        ) {
            TemplateOverflowMenu(anchor, listSource, position, menuType, callback).showPopup()
        }
    }

    /**
     * Screen coordinates, so the rect can be compared with the RecyclerView rect from
     * getParentRect.
     */
    private fun getAnchorRect(): Rect {
        val anchorLocation = IntArray(2).also { anchor.getLocationOnScreen(it) }
        return Rect().also {
            it.left = anchorLocation[0] // x1
            it.right = it.left + anchor.width // x2 = x1 + width
            it.top = anchorLocation[1] // y1
            it.bottom = it.top + anchor.height  // y2 = y1 + height
        }
    }

    /**
     * The anchor must have a RecyclerView ancestor; the walk has no other stopping point.
     */
    private fun findRecyclerView(): RecyclerView {
        var parent = anchor.parent
        while (parent !is RecyclerView) {
            parent = parent.parent
        }
        return parent
    }

    /**
     * Measures every row at its natural size and returns the widest row and the summed height, or
     * (0, 0) for an empty adapter.
     */
    private fun measureAdapter(adapter: ListAdapter): Pair<Int, Int> {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        var totalHeight = 0
        var maxWidth = 0
        var itemHolder: View? = null
        var itemType = 0
        var parent: FrameLayout? = null
        (0 until adapter.count).forEach { index ->
            val positionType = adapter.getItemViewType(index)
            // A held view is passed back as convertView only while the view type stays the same.
            if (positionType != itemType) {
                itemType = positionType
                itemHolder = null
            }

            // Rows are inflated against a parent so their layout params resolve; one FrameLayout
            // serves all rows.
            if (parent == null)
                parent = FrameLayout(anchor.context)

            itemHolder = adapter.getView(index, itemHolder, parent).also {
                it.measure(widthMeasureSpec, heightMeasureSpec)

                if (it.measuredWidth > maxWidth)
                    maxWidth = it.measuredWidth

                totalHeight += it.measuredHeight
            }
        }
        return maxWidth to totalHeight
    }

    private fun getParentRect(): Rect {
        val parent = findRecyclerView()
        val parentLocation = IntArray(2).also { parent.getLocationOnScreen(it) }
        return Rect().also {
            it.left = parentLocation[0] // x1
            it.right = it.left + parent.width // x2 = x1 + width
            it.top = parentLocation[1] // y1
            it.bottom = it.top + parent.height  // y2 = y1 + height
        }
    }

    private fun showPopup() {
        val parentAdapter = OverflowAdapter(items)
        // Measured before showing because both the popup width and the vertical shift depend on
        // it.
        val (maxWidth, totalHeight) = measureAdapter(parentAdapter)

        val anchorRect = getAnchorRect()
        val parentRect = getParentRect()

        val offsetX = -maxWidth

        // if the popup would reach past the bottom of the list, shift it up so it ends 8dp above it
        val offsetY = if (anchorRect.bottom - (anchorRect.height() / 2) + totalHeight >= parentRect.bottom) {
            // Example: anchor bottom 500, height 40, list 200 tall, parent bottom 600, margin
            // 24px: 500 - 20 + 200 = 680 >= 600, so the offset is -(500 + 200 + 24 - 600) = -124
            // and the popup ends at 576.
            val margin = ResourceUtils.dpToPx(8)
            -(anchorRect.bottom + totalHeight + margin - parentRect.bottom)
        } else {
            -(anchorRect.height() / 2)
        }

        val popup = ListPopupWindow(anchor.context).apply {
            // anchor the ListPopupWindow to the view it was opened from
            anchorView = this@TemplateOverflowMenu.anchor
            // shift the popup to the left by its own width
            horizontalOffset = offsetX
            // Otherwise the offset is half the anchor height, e.g. -20 for a 40px anchor, so the
            // popup starts at the anchor's vertical middle.
            verticalOffset = offsetY
            setDropDownGravity(Gravity.NO_GRAVITY)
            // set the adapter
            this.setAdapter(parentAdapter)
            // Modal, so the popup takes input focus while it is shown.
            isModal = true
            // Width matches the widest measured row, which offsetX also relies on.
            width = maxWidth
        }

        // dismiss the popup upon an item click
        popup.setOnItemClickListener { _, _, itemIndex, _ ->

            popup.dismiss()
            // notify the caller about the chosen action
            items.getOrNull(itemIndex)?.let {
                // getOrNull drops a click whose index falls outside items; position is the row the
                // menu was opened for, not the clicked item.
                callback(menuType, it.actionId, position)
            }
        }

        // show the popup
        popup.show()
    }
}
