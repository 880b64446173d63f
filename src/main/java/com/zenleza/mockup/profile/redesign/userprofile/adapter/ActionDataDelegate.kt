/*
 * Supplies the adapter with rows for ActionDataItem entries: isForItem claims a position by type,
 * createViewHolder inflates the action-with-data layout into an ActionDataViewHolder, and
 * bindViewHolder passes the item to that holder.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.profile.redesign.userprofile.adapter.delegate.ItemDelegate

class ActionDataDelegate : ItemDelegate<List<UserProfileItem>> {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ActionDataViewHolder(LayoutInflater.from(parent.context).inflate(LayoutResourceIds.moreprofile_item_redesign_user_action_with_data, parent, false))
    }

    override fun isForItem(items: List<UserProfileItem>, position: Int): Boolean {
        return items[position] is ActionDataItem
    }

    override fun bindViewHolder(items: List<UserProfileItem>, position: Int, holder: RecyclerView.ViewHolder) {
        // Both casts rely on isForItem having accepted this position and on the holder coming from
        // createViewHolder here; otherwise they throw ClassCastException.
        val item = items[position] as ActionDataItem
        (holder as ActionDataViewHolder).bindItem(item)
    }
}
