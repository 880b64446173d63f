/*
 * Keeps view-type delegates keyed by int view type. It uses them to pick the type for a position,
 * create a holder of that type and bind it. Keys follow registration order, and a lookup with no
 * matching delegate throws IllegalStateException.
 */
package com.zenleza.mockup.profile.userprofile.delegate

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class AdapterDelegatesManager<T> {

    private val delegates = SparseArray<ViewTypeDelegate<T>>()
    private var currentKey = 0

    private fun getDelegate(viewType: Int): ViewTypeDelegate<T>? {
        return delegates.get(viewType)
    }

    // The key a delegate is stored under is the view type it serves
    fun addDelegate(delegate: ViewTypeDelegate<T>) {
        // Only the current key is checked, so keys grow by one per call: the first delegate gets
        // 0, the second finds 0 taken and gets 1, and the third gets 2.
        if (delegates.get(currentKey) != null) {
            currentKey ++
        }
        delegates.put(currentKey, delegate)
    }

    fun getItemViewType(items: T, position: Int): Int {
        // SparseArray iterates in key order, so when several delegates accept a position, the
        // earliest registered one wins.
        for (idx in 0 until delegates.size()) {
            val delegate = delegates.valueAt(idx)
            if (delegate.isForViewType(items, position)) {
                return delegates.keyAt(idx)
            }
        }
        throw IllegalStateException("Delegate not found for position $position")
    }

    fun bindViewHolder(items: T, holder: RecyclerView.ViewHolder, position: Int) {
        getDelegate(holder.itemViewType)?.onBindViewHolder(items, position, holder)
                ?: throw  IllegalStateException("onBindViewHolder delegate not found")
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return getDelegate(viewType)?.onCreateViewHolder(parent)
                ?: throw IllegalStateException("onCreateViewHolder delegate not found")
    }

}
