/*
 * Base row holder that keeps the inflated view and a list, so subclasses can check their row's
 * place among neighbouring items.
 */
package com.zenleza.mockup.moresettings.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingType

abstract class BaseViewHolder(
    private val view: View,
    private val items: List<BaseItem>
) : RecyclerView.ViewHolder(view) {
    fun getView(): View = view

    fun isLast(): Boolean = adapterPosition == items.size - 1

    /**
     * isLast short-circuits first, so the lookup at adapterPosition + 1 stays inside the list.
     */
    fun isLastOrBeforeHeader(): Boolean = isLast() || items[adapterPosition + 1].type == SettingType.HEADER

    abstract fun bind(item: BaseItem)
}
