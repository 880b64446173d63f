/*
 * Wraps a logo drawable loaded from resources and places it in a fixed sub-rectangle of its own
 * bounds. Alpha, color filter, opacity and drawing are all forwarded to the wrapped logo.
 */
package com.zenleza.mockup.card.widget.epacard

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.resources6.DrawableIds
import kotlin.math.roundToInt

internal class EpaLogoDrawable(
    context: Context
) : Drawable() {
    override fun setAlpha(alpha: Int) {
        logo.alpha = alpha
    }

    override fun getOpacity(): Int {
        return logo.opacity
    }

    override fun draw(canvas: Canvas) {
        logo.draw(canvas)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        logo.colorFilter = colorFilter
    }

    override fun onBoundsChange(bounds: Rect) {
        // Each edge is a fraction of the width or height, rounded to whole pixels. For 1000 × 500
        // bounds the logo gets Rect(83, 47, 480, 120), measured from the canvas origin.
        logo.bounds = Rect((bounds.width() * 0.08267716f).roundToInt(), (bounds.height() * 0.094339624f).roundToInt(), (bounds.width() * 0.48f).roundToInt(), (bounds.height() * 0.24f).roundToInt())
    }

    private val logo = AppCompatResources.getDrawable(context, DrawableIds.card_ic_epayments_logo).notNull()
}
