package com.zenleza.mockup.card.widget.epacard

import android.graphics.Rect

/**
 * A point given as fractions of the width and height of some bounds.
 */
internal class RelativePoint(
    private val widthFactor: Float,
    private val heightFactor: Float
) {

    /**
     * Factors outside 0..1 are allowed and give points beyond the bounds.
     */
    fun scaleWidth(bounds: Rect): Float {
        return bounds.width() * widthFactor
    }

    fun scaleHeight(bounds: Rect): Float {
        return bounds.height() * heightFactor
    }
}
