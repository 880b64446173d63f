/*
 * Holds the icon, title and description views of one action-with-data row, looked up once, and
 * refills them from an ActionDataItem on every bind.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.profile.redesign.userprofile.adapter.base.DelegateViewHolder

internal class ActionDataViewHolder(view: View) : DelegateViewHolder<ActionDataItem>(view) {
    private val icon: ImageView = view.findViewById(ResourceIds.icon)
    private val title: TextView = view.findViewById(ResourceIds.title)
    private val description: TextView = view.findViewById(ResourceIds.description)

    fun bindItem(item: ActionDataItem) {
        super.bind(item)
        icon.setImageResource(item.icon)
        title.text = itemView.context.getString(item.titleRes)
        // A null description leaves the TextView empty, which also clears text left over from a
        // recycled row.
        description.text = item.description
    }
}
