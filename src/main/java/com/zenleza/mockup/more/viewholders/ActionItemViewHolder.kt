/*
 * Binds a SimpleItem row: the title takes its text from iconRes, the icon shows titleRes or
 * nothing when that is -1, and a tap reports an item id to onClick.
 */
package com.zenleza.mockup.more.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SimpleItem
import com.zenleza.mockup.more.ResourceIds

class ActionItemViewHolder(
        view: View,
        val onClick: ((SettingKey) -> Unit)?) : BaseSettingViewHolder(view) {

    private val icon = view.findViewById<ImageView>(ResourceIds.icon)
    private val title = view.findViewById<TextView>(ResourceIds.title)

    override fun bind(item: BaseItem) {
        view.tag = item
        with(item as SimpleItem) {
            title.setText(iconRes)
            if (titleRes != -1) {
                icon.setImageResource(titleRes)
            } else {
                icon.setImageDrawable(null)
            }

            // The listener reads the item back from the tag set above, so a tap reports the key of
            // the item bound last, and a null onClick makes taps do nothing.
            view.setOnClickListener { view ->
                onClick?.invoke((view.tag as BaseItem).id)
            }
        }
    }
}
