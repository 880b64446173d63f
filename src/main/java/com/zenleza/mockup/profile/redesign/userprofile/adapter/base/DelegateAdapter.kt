/*
 * A RecyclerView adapter that keeps its own copy of the items and hands view types, holder
 * creation and binding to a DelegateManager, passing it the whole list rather than a single item.
 * Delegates have to be added before the RecyclerView asks for view types, since a lookup with no
 * matching delegate throws. Each created holder gets a click listener that hands its view tag,
 * cast to the item type, to clickListener.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter.base

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenleza.mockup.profile.redesign.userprofile.adapter.delegate.DelegateManager
import com.zenleza.mockup.profile.redesign.userprofile.adapter.delegate.ItemDelegate

abstract class DelegateAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegateManager = DelegateManager<List<T>>()
    private val items = ArrayList<T>()
    var clickListener: ((T) -> Unit)? = null

    fun addDelegate(delegate: ItemDelegate<List<T>>) = delegateManager.addDelegate(delegate)

    /**
     * The items are copied, so later changes to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = delegateManager.getItemViewType(items, position)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateManager.onBindViewHolder(items, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateManager.onCreateViewHolder(parent, viewType).apply {
            // The bound item is kept in the view's tag
            itemView.setOnClickListener {
                // clickListener is read when the click happens, so it can be set or replaced after
                // holders exist; while it is null, clicks do nothing.
                clickListener?.invoke(it.tag as T)
            }
        }
    }
}
