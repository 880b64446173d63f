/*
 * Spaces grid items by column and row. Outer edges get no side inset, inner edges get 8dp or 4dp,
 * and every row after the first is pushed down 20dp.
 */
package com.zenleza.mockup.widget.photorequirements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils

class PhotoRequirementsItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items without an adapter position, such as ones being removed, get no offsets set here.
        if (position == RecyclerView.NO_POSITION) return

        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val row = position / spanCount
        // Equals position % spanCount; e.g. position 5 with 2 spans is row 2, column 1.
        val column = (position + 1 - (row * spanCount)) - 1

        val isFirstColumn = column == 0
        val isLastColumn = column == spanCount - 1

        // With one span, column 0 is both first and last, and this branch wins. With two spans,
        // the middle branch is never reached.
        if (isFirstColumn) {
            outRect.right = ResourceUtils.dpToPx(8)
            outRect.left = 0
        } else if (isLastColumn) {
            outRect.left = ResourceUtils.dpToPx(8)
            outRect.right = 0
        } else {
            outRect.left = ResourceUtils.dpToPx(4f)
            outRect.right = ResourceUtils.dpToPx(4f)
        }

        outRect.top = if (row > 0) ResourceUtils.dpToPx(20) else 0
    }
}
