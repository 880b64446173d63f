/*
 * This delegate handles rows whose item is an ItemUserProfileActionData. isForViewType picks out
 * those positions, onCreateViewHolder inflates the action-with-data layout, and onBindViewHolder
 * casts the item and holder and binds them.
 */
package com.zenleza.mockup.profile.userprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.profile.userprofile.delegate.ViewTypeDelegate

class UserProfileActionDataDelegate : ViewTypeDelegate<List<UserProfileItem>> {


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutResourceIds.moreprofile_item_user_action_with_data, parent, false)
        return UserProfileActionDataViewHolder(view)
    }

    override fun isForViewType(items: List<UserProfileItem>, position: Int): Boolean {
        return items[position] is ItemUserProfileActionData
    }

    override fun onBindViewHolder(items: List<UserProfileItem>, position: Int, holder: RecyclerView.ViewHolder) {
        // This cast, and the holder cast below, only holds when isForViewType matched this
        // position and onCreateViewHolder made the holder; otherwise a ClassCastException is
        // thrown.
        val item = items[position] as ItemUserProfileActionData
        (holder as UserProfileActionDataViewHolder).bind(item)
    }
}
