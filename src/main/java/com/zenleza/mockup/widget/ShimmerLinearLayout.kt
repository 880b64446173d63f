/*
 * Fills the shimmer area of a ShimmerStateLayout with a vertical stack of placeholder rows. XML
 * attributes set how many rows there are and which layout each row uses. All rows are built once
 * in init and go into a single vertical LinearLayout, which is added to shimmerLayout.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources4.StyleableAttrs

/**
 * Linear layout with shimmer animation
 *
 * XML properties:
 *
 * [R.attr.size] - size of shimmer list
 * [R.attr.shimmer_item] - reference to custom shimmer item
 */
class ShimmerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerStateLayout(context, attrs, defStyleAttr) {

    init {
        val attrArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ShimmerLinearLayout)
        val container = LinearLayout(context).apply {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams = params
            orientation = LinearLayout.VERTICAL
        }

        val inflater = LayoutInflater.from(context)
        // A missing size defaults to 0, which adds no rows.
        val size = attrArray.getInt(StyleableAttrs.ShimmerLinearLayout_size, 0)

        for (i in 0 until size) {
            // Each row uses the shimmer_item layout, falling back to item_default_shimmer.
            // Inflating with no parent drops the item root's layout_ attributes, so the
            // LinearLayout's defaults apply.
            container.addView(
                inflater.inflate(
                    attrArray.getResourceId(
                        StyleableAttrs.ShimmerLinearLayout_shimmer_item,
                        LayoutResources.item_default_shimmer
                    ), null, false
                )
            )
        }


        shimmerLayout.addView(container)
        // Recycled only after the last attribute read.
        attrArray.recycle()
    }

}
