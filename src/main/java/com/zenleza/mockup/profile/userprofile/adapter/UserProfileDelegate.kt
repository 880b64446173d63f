/*
 * Delegate for the user header row: it claims positions holding an ItemUserProfile, inflates the
 * user layout, and passes the cast item to UserProfileViewHolder for binding.
 */
package com.zenleza.mockup.profile.userprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.profile.userprofile.delegate.ViewTypeDelegate

class UserProfileDelegate : ViewTypeDelegate<List<UserProfileItem>> {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutResourceIds.moreprofile_item_user, parent, false)
        return UserProfileViewHolder(view)
    }

    override fun isForViewType(items: List<UserProfileItem>, position: Int): Boolean {
        return items[position] is ItemUserProfile
    }

    override fun onBindViewHolder(items: List<UserProfileItem>, position: Int, holder: RecyclerView.ViewHolder) {
        // These are unchecked casts, so any other UserProfileItem subtype reaching this position
        // throws ClassCastException.
        val item = items[position] as ItemUserProfile
        (holder as UserProfileViewHolder).bind(item)
    }

}
