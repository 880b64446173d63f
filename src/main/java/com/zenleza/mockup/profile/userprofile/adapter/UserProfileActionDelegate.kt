/*
 * This delegate matches positions whose item is an ItemUserProfileAction. It inflates the plain
 * action layout for them and binds the item to a UserProfileActionViewHolder; its three methods
 * share no state.
 */
package com.zenleza.mockup.profile.userprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.profile.userprofile.delegate.ViewTypeDelegate

class UserProfileActionDelegate : ViewTypeDelegate<List<UserProfileItem>> {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutResourceIds.moreprofile_item_user_action, parent, false)
        return UserProfileActionViewHolder(view)
    }

    override fun isForViewType(items: List<UserProfileItem>, position: Int): Boolean {
        return items[position] is ItemUserProfileAction
    }

    override fun onBindViewHolder(items: List<UserProfileItem>, position: Int, holder: RecyclerView.ViewHolder) {
        // Both casts rely on isForViewType having matched this position and onCreateViewHolder
        // having made this holder; a mismatch throws ClassCastException.
        val item = items[position] as ItemUserProfileAction
        (holder as UserProfileActionViewHolder).bind(item)
    }
}
