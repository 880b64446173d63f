/*
 * Maps integer view types to item delegates for a RecyclerView adapter. Each added delegate gets
 * the next free key, and that key is its view type. Type lookup asks the delegates in ascending
 * key order whether they handle a position, and creation and binding later find the same delegate
 * again by that key. Any lookup that finds no delegate throws IllegalStateException.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter.delegate

import android.util.SparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class DelegateManager<T> {

    private var nextKey = 0
    private val delegates = SparseArray<ItemDelegate<T>>()

    private fun getDelegate(key: Int) = delegates[key]

    // A taken key moves the new delegate to the next view type
    fun addDelegate(delegate: ItemDelegate<T>) =
            if (delegates[nextKey] != null) {
                // Example: the first call stores the delegate at 0; the second finds 0 taken,
                // raises nextKey to 1 and stores there.
                delegates.put(++nextKey, delegate)
            } else {
                delegates.put(nextKey, delegate)
            }

    /**
     * SparseArray keeps its keys sorted, so delegates are asked in the order they were added and
     * the first match wins: if keys 0 and 1 both accept position 3, type 0 is returned.
     */
    fun getItemViewType(item: T, position: Int): Int {
        delegates.size().also { size ->
            for (i in 0 until size) {
                if(delegates.valueAt(i).isForItem(item, position)) {
                    return delegates.keyAt(i)
                }
            }
        }
        throw IllegalStateException("Delegate not found for position $position")
    }

    fun onBindViewHolder(item: T, holder: RecyclerView.ViewHolder, position: Int) {
        // holder.itemViewType is the type that getItemViewType returned for this row, so binding
        // reaches the delegate that created the holder.
        getDelegate(holder.itemViewType)?.bindViewHolder(item, position, holder)
                ?: throw IllegalStateException("onBindViewHolder delegate not found")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            getDelegate(viewType)?.createViewHolder(parent)
                    ?: throw IllegalStateException("onCreateViewHolder delegate not found")
}
