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

    // The view's place in its parent that frame was cut for
    private val window = Rect()

    init {
        // A new layout of the view (its ratio or place) alone does not redraw this drawable's view.
        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> invalidateSelf() }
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

    override fun draw(canvas: Canvas) {
        // The mask is built again once the bounds or the view's place have changed since the last build.
        val place = Rect(view.left, view.top, view.right, view.bottom)
        if (!this::frame.isInitialized || frame.width != bounds.width() || frame.height != bounds.height() || place != window) {
            window.set(place)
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
