/*
 * Draws the camera framing overlay: a dim layer over the whole view with a rounded transparent
 * cutout at viewport, a white border around it, and a white flash inside it that fadeOverlay fades
 * out. Setting viewport also derives focusArea, which the touch listener uses to decide which
 * presses to leave unconsumed.
 */
package com.zenleza.mockup.ui.photo.camera

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.DimenRes

internal class ViewportView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Alpha 215 of 255 keeps the dim layer mostly opaque.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(requireNotNull(context), ColorRes.ebony_clay)
        alpha = 215
        style = Paint.Style.FILL
    }

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = ResourceUtils.dpToPx(2).toFloat()
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private var overlayAlpha: Int = 0

    private var animator: Animator? = null

    private var focusArea: Rect = Rect()

    /**
     * focusArea is the rounded-out viewport shrunk by half the focus diameter on each side. For
     * example, viewport 0,0,400,300 with a 48 px diameter gives 24,24,376,276, and a viewport
     * smaller than the diameter gives an inverted rect that counts as empty.
     */
    var viewport: RectF = RectF()
        set(value) {
            field = value

            val rect = Rect()
            value.roundOut(rect)

            focusArea = Rect(rect).apply {
                val offset = context.resources.getDimensionPixelSize(DimenRes.focus_diameter) / 2

                left += offset
                right -= offset
                top += offset
                bottom -= offset
            }

            postInvalidate()
        }

    init {
        // The CLEAR cutout needs an offscreen layer so it erases only this view's pixels and
        // reveals what is beneath, instead of drawing black.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setOnTouchListener { _, event ->
            when {
                event.action != MotionEvent.ACTION_DOWN -> true
                focusArea.isEmpty -> true
                !focusArea.contains(event.x.toInt(), event.y.toInt()) -> true
                else -> false
            }
        }
    }

    fun fadeOverlay() {
        // A running fade is cancelled first so only one animator writes overlayAlpha; each call
        // restarts the flash at alpha 200 and falls to 0 over 300 ms.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }

        animator = ValueAnimator.ofInt(200, 0).apply {
            duration = 300L
            addUpdateListener {
                overlayAlpha = it.animatedValue as Int
                postInvalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPaint(backgroundPaint)

        // An empty viewport leaves only the dim layer.
        if (!viewport.isEmpty) {
            val cornerRadius = ResourceUtils.dpToPx(4).toFloat()
            canvas.drawRoundRect(viewport, cornerRadius, cornerRadius, clearPaint)
            canvas.drawRoundRect(viewport, cornerRadius, cornerRadius, borderPaint)

            if (overlayAlpha > 0) {
                fillPaint.alpha = overlayAlpha
                canvas.drawRoundRect(viewport, cornerRadius, cornerRadius, fillPaint)
            }
        }
    }
}
