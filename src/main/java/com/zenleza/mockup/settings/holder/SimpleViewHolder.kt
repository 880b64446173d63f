/*
 * Binds a plain row with a title and optional icon, and reports clicks with the bound item through
 * onItemClick. The item is stored as the view tag, and the listener installed on each bind reads
 * it back.
 */
package com.zenleza.mockup.settings.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.items.BaseItem as SettingItem
import com.zenleza.mockup.items.SimpleItem
import com.zenleza.mockup.resources4.ViewIds

class SimpleViewHolder(view: View, val onItemClick: ((SettingItem) -> Unit)?) : BaseViewHolder(view) {
    private val icon: ImageView = view.findViewById(ViewIds.icon)
    private val title: TextView = view.findViewById(ViewIds.title)

    override fun bind(item: SettingItem) {

        view.setTag(item)
        item as SimpleItem

        // item.iconRes goes to setText(int), so it must be a string resource id.
        title.setText(item.iconRes)

        // -1 means no image, and clearing it keeps recycled rows from keeping the old icon.
        if (item.titleRes != -1) {
            icon.setImageResource(item.titleRes)
        } else {
            icon.setImageDrawable(null)
        }

        // The tag is read at click time, giving the item from the latest bind.
        view.setOnClickListener { onItemClick?.let { it(view.tag as SettingItem) } }
    }
}
