/*
 * Common base for the settings row holders, each keeping its root view and filling it from a
 * BaseItem in bind.
 */
package com.zenleza.mockup.more.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.items.BaseItem

abstract class BaseSettingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: BaseItem)

}
