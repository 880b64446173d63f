/*
 * Base for every settings row holder: keeps the row view and requires a bind for one item.
 */
package com.zenleza.mockup.settings.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.items.BaseItem as SettingItem

abstract class BaseViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: SettingItem)
}
