/*
 * Supplies the adapter with rows for ActionItem entries: isForItem matches by type,
 * createViewHolder inflates the plain action layout into an ActionViewHolder, and bindViewHolder
 * hands the item to it.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.profile.redesign.userprofile.adapter.delegate.ItemDelegate

class ActionDelegate : ItemDelegate<List<UserProfileItem>> {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        // With attachToRoot false, the view takes layout params from the parent, but the
        // RecyclerView adds it to the parent later.
        return ActionViewHolder(LayoutInflater.from(parent.context).inflate(LayoutResourceIds.moreprofile_item_redesign_user_action, parent, false))
    }

    override fun isForItem(items: List<UserProfileItem>, position: Int): Boolean {
        return items[position] is ActionItem
    }

    override fun bindViewHolder(items: List<UserProfileItem>, position: Int, holder: RecyclerView.ViewHolder) {
        val item = items[position] as ActionItem
        (holder as ActionViewHolder).bindItem(item)
    }
}
