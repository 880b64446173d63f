package com.zenleza.mockup.support.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose corners are rounded, each with its own radius; 0 leaves a corner square.
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val radii = FloatArray(8)
    private val clipPath = Path()
    private val rect = RectF()

    /** Radii as dimension resources (0 for none), clockwise from the top-left corner. */
    fun setCornerRadiiRes(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) {
        listOf(topLeft, topRight, bottomRight, bottomLeft).forEachIndexed { index, res ->
            val radius = if (res == 0) 0f else resources.getDimension(res)
            radii[index * 2] = radius
            radii[index * 2 + 1] = radius
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
