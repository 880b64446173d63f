package com.zenleza.mockup.dashboard.home

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.renvaTia.ColorProvider

/**
 * Row colours of the dashboard list while a product is dragged: white at rest, grey while held,
 * blue on the row it would be dropped on.
 */
class ItemTouchSettings : ColorProvider {

    override fun getNormalColor(viewHolder: RecyclerView.ViewHolder): Int = Color.WHITE

    override fun getSelectedColor(viewHolder: RecyclerView.ViewHolder): Int = Color.rgb(0xE4, 0xE6, 0xEB)

    override fun getTargetColor(viewHolder: RecyclerView.ViewHolder): Int = Color.rgb(0xD2, 0xE3, 0xFC)
}
