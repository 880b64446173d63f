/*
 * Supplies the adapter with rows for UserItem entries: isForItem matches by type, createViewHolder
 * inflates the user layout into a UserViewHolder, and bindViewHolder passes the item on.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.profile.redesign.userprofile.adapter.delegate.ItemDelegate

class UserDelegate : ItemDelegate<List<UserProfileItem>> {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return UserViewHolder(LayoutInflater.from(parent.context).inflate(LayoutResourceIds.moreprofile_item_redesign_user, parent, false))
    }

    override fun isForItem(items: List<UserProfileItem>, position: Int): Boolean {
        return items[position] is UserItem
    }

    override fun bindViewHolder(items: List<UserProfileItem>, position: Int, holder: RecyclerView.ViewHolder) {
        // The casts assume isForItem accepted this position and the holder was built by
        // createViewHolder above.
        val item = items[position] as UserItem
        (holder as UserViewHolder).bindItem(item)
    }
}
