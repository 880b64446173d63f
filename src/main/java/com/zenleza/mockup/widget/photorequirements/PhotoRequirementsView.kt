/*
 * Shows the photo requirements as a self-configuring RecyclerView. It wires in the adapter, a
 * two-column grid and the spacing decoration, then picks the list from the layout's type
 * attribute.
 */
package com.zenleza.mockup.widget.photorequirements

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.resources4.StyleableAttrs
import kotlin.jvm.JvmOverloads

@SuppressLint("Recycle")
class PhotoRequirementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isFocusable = false
        isFocusableInTouchMode = false

        adapter = PhotoRequirementsAdapter()
        layoutManager = GridLayoutManager(context, 2)
        setHasFixedSize(true)
        // Freezing suppresses scroll and layout calls, so the grid stays static after setup.
        isLayoutFrozen = true

        addItemDecoration(PhotoRequirementsItemDecoration())

        val attributesArray = context.obtainStyledAttributes(attrs, StyleableAttrs.PhotoRequirementsView)

        // The type attribute defaults to 1; any value other than 1 or 2 throws
        // IllegalStateException through error().
        val mode = attributesArray.getInt(StyleableAttrs.PhotoRequirementsView_type, 1)
        (mode == 1 || mode == 2 || error("Unsupported mode"))

        (this.adapter as PhotoRequirementsAdapter).setMode(mode)
        attributesArray.recycle()

        // Layout previews also throw, after the list has been configured.
        if (isInEditMode) error("Preview in edit mode not supported")
    }
}
