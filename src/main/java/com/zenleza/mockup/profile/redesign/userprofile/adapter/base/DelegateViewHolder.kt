/*
 * Base holder whose bind stores the item in the view tag, where the adapter's click listener reads
 * it back.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class DelegateViewHolder<in T>(view: View) : RecyclerView.ViewHolder(view) {

    open fun bind(item: T) {
        itemView.tag = item
    }
}
