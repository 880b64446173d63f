package com.zenleza.mockup.ui.photo.camera.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.toPx

/** Spaces the camera's horizontal thumbnail row: a gap before every thumbnail after the first. */
class ThumbnailSpacingDecoration(private val spacing: Int = 8.toPx) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing
        }
    }
}
