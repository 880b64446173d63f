/*
 * Binds a HeaderItem into a row whose root view is a TextView.
 */
package com.zenleza.mockup.moresettings.adapter.holder

import android.view.View
import android.widget.TextView
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.HeaderItem

class HeaderViewHolder(
    view: View,
    items: List<BaseItem>
) : BaseViewHolder(view, items) {

    private val defaultBackground = getView().background

    override fun bind(item: BaseItem) {
        val headerItem = item as HeaderItem
        // A position of -1 shows the literal textString with no background; otherwise position is
        // used as a string resource id and the background captured at creation is restored, since
        // a recycled view may have had it cleared.
        if (headerItem.position == -1) {
            (getView() as TextView).text = headerItem.textString
            (getView() as TextView).background = null
        } else {
            (getView() as TextView).setText(headerItem.position)
            (getView() as TextView).background = defaultBackground
        }
    }
}
