/*
 * Base holder that keeps the bound item in itemView.tag, where DelegateAdapter's click handler
 * reads it.
 */
package com.zenleza.mockup.profile.userprofile.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    open fun bind(data: T) {
        itemView.tag = data
    }

}
