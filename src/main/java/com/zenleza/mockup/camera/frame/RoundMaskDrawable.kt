package com.zenleza.mockup.camera.frame

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import com.zenleza.mockup.core.utils.DeviceUtils

/**
 * Fills the whole drawable with color and leaves a transparent rounded window over view.
 */
internal class RoundMaskDrawable(
    private val view: View,
    private val color: Int
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        .also {
            it.color = color
        }

    private lateinit var frame: Bitmap

    // Set when the bounds or the view's place change, so the next draw cuts frame again
    private var stale = true

    init {
        // A new layout of the view (its ratio or place) alone does not redraw this drawable's view.
        view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                stale = true
                invalidateSelf()
            }
        }
    }

    // Заливает фон цветом и вырезает скруглённое окно по границам view
    private fun buildMask(): Bitmap {
        // ARGB_8888 keeps an alpha channel, so the cut window can be fully transparent.
        // createBitmap throws if the bounds are zero-sized.
        frame = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frame)
        val bgRectF = RectF(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat())
        canvas.drawRect(bgRectF, paint)

        // SRC_OUT with a transparent source writes zero alpha, so the round rect clears the fill.
        // A paint of its own keeps paint's fill for the next build.
        val clear = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.TRANSPARENT
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }

        val radius = DeviceUtils.dpToPx(view.context, 12).toFloat()
        // view.left and view.top are relative to the parent, so the window lines up only when
        // these bounds start at the parent's origin.
        val transparentRectF = RectF(
            view.left.toFloat(),
            view.top.toFloat(),
            (view.left + view.width).toFloat(),
            (view.top + view.height).toFloat()
        )
        canvas.drawRoundRect(transparentRectF, radius, radius, clear)
        return frame
    }

    override fun onBoundsChange(bounds: Rect) {
        stale = true
    }

    override fun draw(canvas: Canvas) {
        // The mask is built again once the bounds or the view's place have changed since the last build.
        if (stale) {
            stale = false
            buildMask()
        }
        canvas.drawBitmap(frame, 0f, 0f, null)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
