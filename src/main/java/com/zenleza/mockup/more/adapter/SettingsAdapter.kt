/*
 * Shows a list of setting items in a RecyclerView, choosing one of five row layouts and view
 * holders for each item. getItemViewType maps each item's SettingType to a code from 1 to 5.
 * onCreateViewHolder turns that code into an inflated row, and onBindViewHolder hands the item to
 * that row. The click and switch listeners are passed into each holder when it is built, so they
 * must be set before rows are created. The context is taken when the adapter is attached to a
 * RecyclerView.
 */
package com.zenleza.mockup.more.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SettingType
import com.zenleza.mockup.more.Layout2 as LayoutResources
import com.zenleza.mockup.more.viewholders.ActionItemViewHolder
import com.zenleza.mockup.more.viewholders.BaseSettingViewHolder
import com.zenleza.mockup.more.viewholders.CheckableSettingViewHolder
import com.zenleza.mockup.more.viewholders.DetailedSettingViewHolder
import com.zenleza.mockup.more.viewholders.LinkItemViewHolder
import com.zenleza.mockup.more.viewholders.SwitchSettingViewHolder

class SettingsAdapter : RecyclerView.Adapter<BaseSettingViewHolder>() {

    /**
     * Replacing this list does not refresh the rows by itself; the caller must call
     * notifyDataSetChanged afterwards.
     */
    var items: List<BaseItem> = listOf()

    private var clickListener: ((settingKey: SettingKey) -> Unit)? = null
    private var switchListener: ((settingKey: SettingKey, checked: Boolean) -> Unit)? = null
    /**
     * Set in onAttachedToRecyclerView; reading it before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onBindViewHolder(holder: BaseSettingViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSettingViewHolder {
        val inflater = LayoutInflater.from(context)
        // Any code outside 1 to 5, such as the 0 that getItemViewType returns for an unmapped
        // type, reaches the else branch and throws NotImplementedError.
        return when (viewType) {
            1 -> ActionItemViewHolder(inflater.inflate(LayoutResources.item_more_settings_simple, parent, false), clickListener)
            2 -> CheckableSettingViewHolder(inflater.inflate(LayoutResources.item_more_settings_switch, parent, false), switchListener)
            3 -> DetailedSettingViewHolder(inflater.inflate(LayoutResources.item_more_settings_switch_with_desc, parent, false), switchListener)
            4 -> SwitchSettingViewHolder(inflater.inflate(LayoutResources.item_more_settings_loadable_switch_with_desc, parent, false), switchListener)
            5 -> LinkItemViewHolder(inflater.inflate(LayoutResources.item_more_settings_simple_with_desc, parent, false), clickListener)
            else -> throw NotImplementedError()
        }
    }

    /**
     * Holders receive the listener value at construction, so rows created before this call keep
     * the previous listener.
     */
    fun setOnClickListener(listener: ((settingKey: SettingKey) -> Unit)?) {
        this.clickListener = listener
    }

    override fun getItemCount(): Int = items.size

    fun setOnSwitchListener(listener: ((key: SettingKey, checked: Boolean) -> Unit)?) {
        this.switchListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * For example, SWITCH_WITH_DESC gives 3, which builds a DetailedSettingViewHolder on the
     * switch-with-description layout; any other type gives 0, which onCreateViewHolder rejects.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].type) {
        SettingType.SIMPLE -> 1
        SettingType.SWITCH -> 2
        SettingType.SWITCH_WITH_DESC -> 3
        SettingType.LOADABLE_SWITCH_WITH_DESCRIPTION -> 4
        SettingType.SIMPLE_WITH_DESC -> 5
        else -> 0
    }
}
