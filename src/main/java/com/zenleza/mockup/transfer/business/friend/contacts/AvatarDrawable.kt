/*
 * Draws a filled, anti-aliased circle in a color chosen by hashing an identifier. withIdentifier
 * sets the color for later draws, and setAlpha stores the alpha in a second paint that draw copies
 * onto the circle paint each time.
 */
package com.zenleza.mockup.transfer.business.friend.contacts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.zenleza.mockup.widget.ArrayResources
import kotlin.math.abs
import kotlin.math.min

/**
 * A [Drawable] that draws a filled circle in a color picked
 * for an identifier.
 */
class AvatarDrawable(context: Context) : Drawable() {

    /**
     * Colors are read once into an IntArray, with light gray as the default for undefined entries,
     * and the TypedArray is recycled right after.
     */
    private val colorValues = context.resources.obtainTypedArray(ArrayResources.contact_tile_colors).let { colors ->
        IntArray(colors.length()) { colors.getColor(it, Color.LTGRAY) }.also { colors.recycle() }
    }
    private val paint = Paint()

    private val defaultColor: Int
    private var currentColor: Int

    private val bitmapPaint = Paint()

    init {
        paint.apply {
            isAntiAlias = true
        }
        bitmapPaint.apply {
            isFilterBitmap = true
            isDither = true
        }
        defaultColor = Color.LTGRAY
        currentColor = defaultColor
    }

    /**
     * @return The associated color for the given identifier.
     */
    fun colorFor(identifier: String) =
            colorValues[abs(identifier.hashCode() % colorValues.size)]

    /**
     * @param identifier A string that will always resolve to the same color.
     * @return This drawable with the new color.
     */
    fun withIdentifier(identifier: String): AvatarDrawable {
        // colorFor keeps the index in range because % keeps the sign of a negative hash and abs
        // removes it: a hash of -7 with 5 colors gives -2, so index 2. An empty array makes %
        // throw ArithmeticException.
        currentColor = colorFor(identifier)
        return this
    }

    override fun draw(canvas: Canvas) {
        if (!isVisible) {
            return
        }
        if (!bounds.isEmpty) {
            paint.apply {
                // The color is set before the alpha because setting a Paint color also sets its
                // alpha, so the alpha from setAlpha has to be applied afterwards.
                color = currentColor
                alpha = bitmapPaint.alpha
            }

            // The radius is half the shorter side, so 100x60 bounds give a circle of radius 30 at
            // the centre.
            val minDimension = min(bounds.width(), bounds.height()).toFloat()
            canvas.drawCircle(
                    bounds.centerX().toFloat(),
                    bounds.centerY().toFloat(),
                    minDimension / 2,
                    paint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        bitmapPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
