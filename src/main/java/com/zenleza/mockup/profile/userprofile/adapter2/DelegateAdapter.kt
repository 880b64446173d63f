/*
 * RecyclerView adapter that owns a copy of its items and hands view-type choice, holder creation
 * and binding to delegates registered through addDelegate. Each delegate is given the whole list
 * and a position. Delegates must be added before items are shown, because the manager throws for
 * any position that no delegate claims. A tap on a row passes that row's bound item to
 * clickListener.
 */
package com.zenleza.mockup.profile.userprofile.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.profile.userprofile.delegate.AdapterDelegatesManager
import com.zenleza.mockup.profile.userprofile.delegate.ViewTypeDelegate

abstract class DelegateAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegatesManager = AdapterDelegatesManager<List<T>?>()
    private val items: MutableList<T> = mutableListOf()
    var clickListener: ((T) -> Unit)? = null

    fun addDelegate(delegate: ViewTypeDelegate<List<@JvmWildcard T>?>) {
        delegatesManager.addDelegate(delegate)
    }

    /**
     * Copies the items into the owned list and redraws every row, so later changes to the caller's
     * list do not show.
     */
    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.bindViewHolder(items, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = delegatesManager.createViewHolder(parent, viewType)
        // The bound item is stored in the view's tag by the view holder
        holder.itemView.setOnClickListener {
            // The listener is set once per holder and reads the tag only at click time, so it gets
            // whichever item was bound last.
            clickListener?.invoke(it.tag as T)
        }
        return holder
    }

}
