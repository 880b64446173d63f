/*
 * Adapts a list of setting items into rows of seven layouts. getItemViewType maps each item's
 * SettingType to a number from 1 to 7, and onCreateViewHolder turns that number back into the
 * matching holder and layout. onBindViewHolder then passes the item to that holder's bind. Click
 * and switch callbacks are handed to each holder when it is created. The inflating context is
 * captured when the adapter is attached to a RecyclerView, so it must be attached before any
 * holder is created.
 */
package com.zenleza.mockup.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.items.BaseItem as SettingItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SettingType
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.settings.holder.BaseViewHolder
import com.zenleza.mockup.settings.holder.HeaderViewHolder
import com.zenleza.mockup.settings.holder.LoadableSwitchViewHolder
import com.zenleza.mockup.settings.holder.SheetViewHolder
import com.zenleza.mockup.settings.holder.SimpleViewHolder
import com.zenleza.mockup.settings.holder.SimpleWithDescViewHolder
import com.zenleza.mockup.settings.holder.SwitchDescriptionViewHolder
import com.zenleza.mockup.settings.holder.SwitchIconViewHolder

class SettingsAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Assigned only in onAttachedToRecyclerView; creating a holder before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Read only in onCreateViewHolder, so holders that already exist keep whichever callback was
     * set when they were made.
     */
    var onItemClick: ((SettingItem) -> Unit)? = null
    var onSwitchChanged: ((SettingKey, Boolean) -> Unit)? = null
    /**
     * Replacing the list sends no change notification; the caller must notify the adapter.
     */
    var items = listOf<SettingItem>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each holder casts the item to the subtype it expects, so the item at a position must
        // still match the view type chosen for it.
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(context)
        // These numbers must match getItemViewType; any other value, including its fallback 0,
        // throws NotImplementedError.
        return when (viewType) {
            1 -> SimpleViewHolder(inflater.inflate(LayoutResources.item_redesign_more_settings_simple, parent, false), onItemClick)
            2 -> SwitchIconViewHolder(inflater.inflate(LayoutResources.item_redesign_more_settings_switch, parent, false), onSwitchChanged)
            3 -> {
                SwitchDescriptionViewHolder(inflater.inflate(LayoutResources.item_redesign_more_settings_switch_with_desc, parent, false), onSwitchChanged)
            }
            4 -> LoadableSwitchViewHolder(inflater.inflate(LayoutResources.item_redesign_more_settings_loadable_switch_with_desc, parent, false), onSwitchChanged)
            5 -> SimpleWithDescViewHolder(inflater.inflate(LayoutResources.item_redesign_more_settings_simple_with_desc, parent, false), onItemClick)
            6 -> {
                // Headers get no callback and so stay inert.
                HeaderViewHolder(inflater.inflate(LayoutResources.item_redesign_more_settings_header, parent, false))
            }
            7 -> SheetViewHolder(inflater.inflate(LayoutResources.item_redesign_more_settings_sheet, parent, false), onItemClick)
            else -> throw NotImplementedError()
        }
    }

    override fun getItemCount() = items.size


    override fun getItemViewType(position: Int): Int {
        // Example: a HEADER item yields 6, which creates a HeaderViewHolder with the header
        // layout.
        return when (items[position].type) {
            SettingType.SIMPLE -> 1
            SettingType.SWITCH -> 2
            SettingType.SWITCH_WITH_DESC -> 3
            SettingType.LOADABLE_SWITCH_WITH_DESCRIPTION -> 4
            SettingType.SIMPLE_WITH_DESC -> 5
            SettingType.HEADER -> 6
            SettingType.SHEET -> 7
            else -> 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Taken from the RecyclerView so inflation uses its themed context.
        context = recyclerView.context
    }

}
