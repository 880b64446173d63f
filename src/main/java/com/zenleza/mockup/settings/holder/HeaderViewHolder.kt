/*
 * Shows a header row by casting the item to HeaderItem and passing its position field to
 * TextView.setText(int), which treats it as a string resource id.
 */
package com.zenleza.mockup.settings.holder

import android.view.View
import android.widget.TextView
import com.zenleza.mockup.items.HeaderItem
import com.zenleza.mockup.items.BaseItem as SettingItem
import com.zenleza.mockup.resources4.ViewIds

class HeaderViewHolder(view: View) : BaseViewHolder(view) {

    private val titleView: TextView = view.findViewById(ViewIds.text_view)

    override fun bind(item: SettingItem) {

        item as HeaderItem
        titleView.setText(item.position)
    }

}
