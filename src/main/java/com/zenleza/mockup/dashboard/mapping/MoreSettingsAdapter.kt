/*
 * Feeds a RecyclerView with settings rows: each item's SettingType maps to a view-type code, and a
 * matching holder is built and then bound to the item. The context used for inflation is captured
 * in onAttachedToRecyclerView, so rows can only be created after the adapter is attached. Holders
 * get the item list and listener as they stand when each holder is created, so listeners should be
 * set before rows appear. setItems only swaps the list and sends no change notification, so
 * callers must notify the adapter themselves.
 */
package com.zenleza.mockup.dashboard.mapping

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SettingType
import com.zenleza.mockup.moresettings.R
import com.zenleza.mockup.moresettings.adapter.holder.BaseViewHolder
import com.zenleza.mockup.moresettings.adapter.holder.HeaderViewHolder
import com.zenleza.mockup.moresettings.adapter.holder.LoadableCheckboxViewHolder
import com.zenleza.mockup.moresettings.adapter.holder.SwitchViewHolder

class MoreSettingsAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Readable from outside but replaced only through setItems; indexes match adapter positions.
     */
    var items: List<BaseItem> = listOf()
        private set
    private var context: Context? = null
    private var switchListener: ((SettingKey, Boolean) -> Unit)? = null
    private var loadableListener: ((SettingKey, Boolean) -> Unit)? = null

    /**
     * Each holder casts the item to its own subtype, so the item here must match the view type
     * getItemViewType chose for this position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    // View types: 1 header, 2 loadable checkbox, 3 switch with description
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Checkbox and switch holders capture the current list and listener at this point; header
        // holders get an empty list.
        return when (viewType) {
            1 -> HeaderViewHolder(
                LayoutInflater.from(context).inflate(R.layout.moresettings_header, parent, false),
                listOf()
            )
            2 -> LoadableCheckboxViewHolder(
                LayoutInflater.from(context).inflate(R.layout.moresettings_loadable_checkbox_item, parent, false),
                items,
                loadableListener
            )
            3 -> SwitchViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.moresettings_switch_item_with_desc, parent, false), items, switchListener
            )
            else -> throw NotImplementedError()
        }
    }

    override fun getItemCount() = items.size

    /**
     * Any other type maps to 0, which onCreateViewHolder rejects with NotImplementedError, so
     * every item must be one of these three types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            SettingType.HEADER -> 1
            SettingType.LOADABLE_CHECKBOX -> 2
            SettingType.SWITCH_WITH_DESC -> 3
            else -> 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Used by LayoutInflater.from in onCreateViewHolder.
        context = recyclerView.context
    }

    fun setItems(items: List<BaseItem>) {
        this.items = items
    }

    fun setSwitchListener(listener: ((SettingKey, Boolean) -> Unit)?) {
        switchListener = listener
    }

    fun setLoadableListener(listener: ((SettingKey, Boolean) -> Unit)?) {
        loadableListener = listener
    }

}
