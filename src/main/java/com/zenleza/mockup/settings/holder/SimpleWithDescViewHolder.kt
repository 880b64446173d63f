/*
 * Binds a row with icon, title and description, and reports clicks through onItemClick. The click
 * listener is installed once in init and reads the current item from the view tag, which each bind
 * replaces. Items that are not SimpleWithDescItem only update the tag, leaving the views with the
 * previous content.
 */
package com.zenleza.mockup.settings.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.items.BaseItem as SettingItem
import com.zenleza.mockup.items.SimpleWithDescItem
import com.zenleza.mockup.resources4.ViewIds

class SimpleWithDescViewHolder(view: View, val onItemClick: ((SettingItem) -> Unit)?) : BaseViewHolder(view) {

    private val icon = view.findViewById<ImageView>(ViewIds.icon)
    private val title = view.findViewById<TextView>(ViewIds.title)
    private val descriptionView = view.findViewById<TextView>(ViewIds.description)
    init {
        // Set once for the holder's lifetime; it relies on bind having set the tag before any
        // click.
        itemView.setOnClickListener { onItemClick?.let { it(itemView.tag as SettingItem) } }
    }
    override fun bind(item: SettingItem) {

        itemView.setTag(item)
        if (item is SimpleWithDescItem) {
            // -1 means no icon; item.titleRes is used as the drawable resource.
            if (item.titleRes != -1) {
                icon.setImageResource(item.titleRes)
            } else {
                icon.setImageDrawable(null)
            }

            title.setText(item.iconRes)
            descriptionView.setText(item.descResText)
        }
    }
}
