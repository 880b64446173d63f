/*
 * Binds an ItemUserProfile to the header row's name and status views, which are found once at
 * construction.
 */
package com.zenleza.mockup.profile.userprofile.adapter

import android.view.View
import android.widget.TextView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.profile.userprofile.adapter2.BaseViewHolder

class UserProfileViewHolder(view: View) : BaseViewHolder<ItemUserProfile>(view) {

    private val userName = itemView.findViewById<TextView>(ResourceIds.user_name)
    private val userStatus= itemView.findViewById<TextView>(ResourceIds.user_status)

    override fun bind(item: ItemUserProfile) {
        super.bind(item)
        val context = itemView.context
        // The visibility check reads this text back, so it must be set first. That check is a
        // substring match, so any name merely containing the placeholder is hidden too.
        userName.text = DeviceUtils.getUserDisplayName(context, item.user)
        // Hide the name when it contains the anonymous-user placeholder
        userName.visibility = if (userName.text.contains(ResourceUtils.getString(StringResources.content_user_name_anonym))) View.GONE else View.VISIBLE
        // statusResId must be a valid string resource id, because getString throws for an unknown
        // id.
        userStatus.text = itemView.context.getString(item.statusResId)
    }
}
