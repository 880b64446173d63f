/*
 * Fills one user row. DeviceUtils supplies the display name, which is hidden when it shows the
 * anonymous placeholder. The status line comes from passing the item's count to getString.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

import android.view.View
import android.widget.TextView

import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.profile.redesign.userprofile.adapter.base.DelegateViewHolder

internal class UserViewHolder(view: View) : DelegateViewHolder<UserItem>(view) {
    private val userName: TextView = view.findViewById(ResourceIds.user_name)
    private val userStatus: TextView = view.findViewById(ResourceIds.user_status)

    fun bindItem(item: UserItem) {
        super.bind(item)
        userName.text = DeviceUtils.instance.getUserDisplayName(itemView.context, item.user)
        // Hide the name when it shows the anonymous placeholder
        userName.visibility = if(userName.text.contains(ResourceUtils.getString(StringResources.content_user_name_anonym))) {
            View.GONE
        } else {
            View.VISIBLE
        }

        userStatus.text = itemView.context.getString(item.count)
    }
}
