/*
 * Holds an action row's icon, title and notice views, found once in the constructor, and refreshes
 * them from an ItemUserProfileAction on each bind.
 */
package com.zenleza.mockup.profile.userprofile.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.profile.userprofile.adapter2.BaseViewHolder

class UserProfileActionViewHolder(view: View) : BaseViewHolder<ItemUserProfileAction>(view) {

    private val icon: ImageView = itemView.findViewById(ResourceIds.icon)
    private val title: TextView = itemView.findViewById(ResourceIds.title)
    private val notice: View = itemView.findViewById(ResourceIds.notice)

    override fun bind(item: ItemUserProfileAction) {
        super.bind(item)
        icon.setImageResource(item.icon)
        title.text = itemView.context.getString(item.title)
        // Visibility is set in both branches, so a recycled row never keeps a notice shown for an
        // earlier item.
        notice.visibility = if (item.noticeVisible) View.VISIBLE else View.GONE
    }
}
