/*
 * Lets DiffUtil compare two snapshots of the news list by position. An item counts as the same
 * only if it is the very same object.
 */
package com.zenleza.mockup.more.news.list.domain

import androidx.recyclerview.widget.DiffUtil

class NewsDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {

    // Compares the items by equality
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    /**
     * DiffUtil uses both sizes to bound the positions it passes to the comparisons.
     */
    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size

    // Compares the items by identity
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] === newItems[newItemPosition]
}
