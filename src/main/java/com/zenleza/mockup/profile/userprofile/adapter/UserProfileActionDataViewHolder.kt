/*
 * Row view holder that finds its icon, title and description views once at construction and
 * refills them from an ItemUserProfileActionData on each bind.
 */
package com.zenleza.mockup.profile.userprofile.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.profile.userprofile.adapter2.BaseViewHolder

class UserProfileActionDataViewHolder(view: View) : BaseViewHolder<ItemUserProfileActionData>(view) {

    private val icon: ImageView = itemView.findViewById(ResourceIds.icon)
    private val title: TextView = itemView.findViewById(ResourceIds.title)
    private val description: TextView = itemView.findViewById(ResourceIds.description)

    override fun bind(item: ItemUserProfileActionData) {
        super.bind(item)
        icon.setImageResource(item.icon)
        title.text = itemView.context.getString(item.title)
        // A null description leaves the text empty rather than keeping the value from the row's
        // previous bind.
        description.text = item.description
    }
}
