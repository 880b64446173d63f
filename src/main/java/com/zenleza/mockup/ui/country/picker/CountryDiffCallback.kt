/*
 * Tells DiffUtil how two country lists relate: rows match when their alpha2Code is equal, and
 * every matched pair counts as unchanged, so updates come out only as inserts, removes and moves.
 */
package com.zenleza.mockup.ui.country.picker

import androidx.recyclerview.widget.DiffUtil
import com.zenleza.mockup.core.domain.model.common.Country2 as Country

internal class CountryDiffCallback(
        private val oldList: List<Country>,
        private val newList: List<Country>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].alpha2Code == newList[newItemPosition].alpha2Code

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
}
