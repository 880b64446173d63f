/*
 * Holds the icon, title and notice views of one action row, looked up once, and sets them from an
 * ActionItem each time the row is bound.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.profile.redesign.userprofile.adapter.base.DelegateViewHolder

internal class ActionViewHolder(view: View) : DelegateViewHolder<ActionItem>(view) {
    private val icon: ImageView = view.findViewById(ResourceIds.icon)
    private val title: TextView = view.findViewById(ResourceIds.title)
    private val notice: View = view.findViewById(ResourceIds.notice)

    fun bindItem(item: ActionItem) {
        super.bind(item)
        icon.setImageResource(item.icon)
        title.text = itemView.context.getString(item.titleRes)
        // GONE frees the notice's space. Both branches are set because a recycled holder may still
        // show the previous row's notice.
        notice.visibility = if (item.notice) View.VISIBLE else View.GONE
    }
}
