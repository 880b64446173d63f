package com.zenleza.mockup.more.news.list.domain

import androidx.recyclerview.widget.f_2

/**
 * Positions index straight into both lists, so each index must stay below its own list's size.
 */
class NewsDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : f_2.b() {

    // Compares the items by equality
    override fun a(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun d(): Int = newItems.size

    override fun e(): Int = oldItems.size

    // Compares the items by identity
    override fun b(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] === newItems[newItemPosition]
}
