/*
 * Compares two PhotoFile list snapshots for DiffUtil, using PhotoFile equality for both identity
 * and contents.
 */
package com.zenleza.mockup.ui.photo.camera.adapter

import androidx.recyclerview.widget.DiffUtil
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile

class FileDiffCallback(
    private val old: List<PhotoFile>,
    private val new: List<PhotoFile>
) : DiffUtil.Callback() {

    /**
     * Because identity is judged by full equality, an item whose fields change is reported as a
     * removal plus an insertion, not as a change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }

    override fun getNewListSize(): Int = new.size

    override fun getOldListSize(): Int = old.size

}
