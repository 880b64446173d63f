/*
 * Rebuilds four corner paths whenever the bounds change and fills them with one semi-transparent
 * paint in draw. The left and top coordinates are fixed at 0 and the right and bottom come from
 * bounds, so the marks are placed relative to the drawable's origin. setAlpha and setColorFilter
 * ignore their input, so the look is set only by the paint built in the constructor.
 */
package com.zenleza.mockup.card.redesign.activation

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources6.ColorRes

/**
 * Draws L-shaped marks into the four corners of the bounds.
 */
class CornerRibbonDrawable(private val context: Context) : Drawable() {

    companion object {
        /**
         * Arm length of each mark; borderWidth is its thickness. Both are converted from dp once,
         * when the companion is first loaded.
         */
        private val cornerSize = ResourceUtils.dpToPx(6).toFloat()
        private val borderWidth = ResourceUtils.dpToPx(2).toFloat()
    }

    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorRes.blue_ribbon)
            // 102 of 255 is 40% opacity, which is why getOpacity reports TRANSLUCENT.
            alpha = 102
        }

    private val topLeftPath = Path()
    private val topRightPath = Path()
    private val bottomRightPath = Path()
    private val bottomLeftPath = Path()

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun draw(canvas: Canvas) {
        canvas.drawPath(topLeftPath, paint)
        canvas.drawPath(topRightPath, paint)
        canvas.drawPath(bottomRightPath, paint)
        canvas.drawPath(bottomLeftPath, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        // Traced as a closed hexagon: (0,0) to (c,0) to (c,w) to (w,w) to (w,c) to (0,c), with c =
        // cornerSize and w = borderWidth, giving two arms c long and w thick.
        topLeftPath.apply {
            reset()
            moveTo(0f, 0f)
            lineTo(cornerSize, 0f)
            lineTo(cornerSize, borderWidth)
            lineTo(borderWidth, borderWidth)
            lineTo(borderWidth, cornerSize)
            lineTo(0f, cornerSize)
            close()
        }

        topRightPath.apply {
            reset()
            // Mirror of the top-left mark; with bounds.right = 100 it spans x from 100 - c to 100.
            moveTo(bounds.right - cornerSize, 0f)
            lineTo(bounds.right.toFloat(), 0f)
            lineTo(bounds.right.toFloat(), cornerSize)
            lineTo(bounds.right - borderWidth, cornerSize)
            lineTo(bounds.right - borderWidth, borderWidth)
            lineTo(bounds.right - cornerSize, borderWidth)
            close()
        }

        bottomRightPath.apply {
            reset()
            moveTo(bounds.right.toFloat(), bounds.bottom - cornerSize)
            lineTo(bounds.right.toFloat(), bounds.bottom.toFloat())
            lineTo(bounds.right - cornerSize, bounds.bottom.toFloat())
            lineTo(bounds.right - cornerSize, bounds.bottom - borderWidth)
            lineTo(bounds.right - borderWidth, bounds.bottom - borderWidth)
            lineTo(bounds.right - borderWidth, bounds.bottom - cornerSize)
            close()
        }

        bottomLeftPath.apply {
            reset()
            moveTo(0f, bounds.bottom.toFloat())
            lineTo(0f, bounds.bottom - cornerSize)
            lineTo(borderWidth, bounds.bottom - cornerSize)
            lineTo(borderWidth, bounds.bottom - borderWidth)
            lineTo(cornerSize, bounds.bottom - borderWidth)
            lineTo(cornerSize, bounds.bottom.toFloat())
            close()
        }
    }

}
