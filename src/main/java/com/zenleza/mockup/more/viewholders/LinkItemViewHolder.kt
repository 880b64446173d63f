/*
 * Binds a SimpleWithDescItem row as a link, showing an optional icon, a title from iconRes and a
 * description from descResText, and sends the bound item's id to onClick on a tap. A single click
 * listener is set in init, and each bind only updates the tag that listener reads.
 */
package com.zenleza.mockup.more.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SimpleWithDescItem
import com.zenleza.mockup.more.ResourceIds

class LinkItemViewHolder(view: View, val onClick: ((SettingKey) -> Unit)?) : BaseSettingViewHolder(view) {

    private val icon = view.findViewById<ImageView>(ResourceIds.icon)
    private val title = view.findViewById<TextView>(ResourceIds.title)
    private val description = view.findViewById<TextView>(ResourceIds.description)

    override fun bind(item: BaseItem) {
        itemView.tag = item
        // Any other item type still becomes the tag, but the views keep whatever they showed
        // before.
        if (item is SimpleWithDescItem) {
            with(item) {
                if (item.titleRes != -1) {
                    icon.setImageResource(item.titleRes)
                } else {
                    icon.setImageDrawable(null)
                }
                title.setText(iconRes)
                description.text = item.descResText
            }
        }
    }

    init {
        // The bound item is read back from the view's tag on click
        itemView.setOnClickListener { view ->
            val key = (view.tag as BaseItem).id
            onClick?.invoke(key)
        }
    }
}
