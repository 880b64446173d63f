/*
 * Builds a horizontal status banner with a 24dp slot on the left, which holds either a tinted icon
 * or a countdown ring, and a column on the right with a title and body text. The mode (info, error
 * or warning) is read from styled attributes and changed through setType, and updateMode then
 * recolours the icon, ring, texts and background together. startCountdown hides the icon, shows
 * the ring and starts an Rx interval on the main thread that updates the ring and the title as
 * m:ss. The subscription in countdown is disposed when a new countdown starts, on cancelCountdown
 * and on detach.
 */
package com.zenleza.mockup.widget.info

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.getStringByResourceId
import com.zenleza.mockup.core.utils.spToPx
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.widget.DrawableResources
import com.zenleza.mockup.widget.StringResources
import com.zenleza.mockup.widget.StyleableIds

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

@SuppressLint("Recycle")
class InfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Used only to validate the mode read in init.
     */
    private val modes: Array<Int> = arrayOf(MODE_INFO, MODE_ERROR, MODE_WARNING)
    private val icon: ImageView
    private val titleView: TextView
    private val textView: TextView
    private val progressView: ProgressRing

    private var mode: Int = MODE_INFO
    /**
     * The one live countdown subscription, or null before the first countdown starts.
     */
    private var countdown: io.reactivex.rxjava3.disposables.Disposable? = null

    init {
        orientation = HORIZONTAL

        icon = ImageView(context)
        progressView = ProgressRing(context).apply {
            visibility = View.GONE
        }
        // Frame that stacks the icon and the ring. The ring starts GONE, and startCountdown swaps
        // it in for the icon.
        FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)).apply {
                leftMargin = dpToPx(12)
                topMargin = dpToPx(16)
            }
            addView(icon, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            // A 2dp margin on each side makes the ring 20dp inside the 24dp frame.
            addView(progressView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                val m = dpToPx(2)
                setMargins(m, m, m, m)
            })
            this@InfoView.addView(this)
        }

        titleView = TextView(context).apply {
            textSize = 18f
            // In the layout editor a platform family name is used instead of the string resource.
            typeface = if (isInEditMode) Typeface.create("sans-serif-medium", Typeface.NORMAL)
            else Typeface.create(getString(StringResources.font_family_medium), Typeface.NORMAL)
            setLineSpacing(spToPx(4f).toFloat(), 1f)
            layoutParams = generateDefaultLayoutParams().apply {
                bottomMargin = dpToPx(4 * 2)
            }
        }

        textView = TextView(context).apply {
            textSize = 16f
            setLineSpacing(spToPx(4f).toFloat(), 1f)
            layoutParams = generateDefaultLayoutParams()
        }

        LinearLayout(context).apply {
            orientation = VERTICAL
            // Default params of the horizontal InfoView, not of this vertical column
            layoutParams = this@InfoView.generateDefaultLayoutParams().apply {
                leftMargin = dpToPx(4 * 3)
                topMargin = dpToPx(4 * 4)
                bottomMargin = topMargin
                rightMargin = dpToPx(4 * 4)
                gravity = Gravity.CENTER_VERTICAL
            }
            addView(titleView)
            addView(textView)
            this@InfoView.addView(this)
        }

        val a = context.obtainStyledAttributes(attrs, StyleableIds.InfoView)
        // An unsupported value makes updateMode throw inside setType, before the check below runs.
        setType(a.getInt(StyleableIds.InfoView_mode, MODE_INFO))
        check(modes.contains(mode)) { "Unsupported mode" }
        val title = a.getStringByResourceId(StyleableIds.InfoView_title)
        titleView.text = title
        // An empty or missing title hides the title row, and setTitle follows the same rule.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        textView.text = a.getStringByResourceId(StyleableIds.InfoView_android_text)
        // Needed because setType returns early when the attribute equals the initial MODE_INFO, so
        // nothing would be coloured otherwise.
        updateMode()
        a.recycle()
    }

    /**
     * Error uses the warning icon, while info and warning share one icon and differ only in
     * colour.
     */
    private fun updateMode() {
        val (colorRes, iconRes) = when (mode) {
            MODE_INFO -> Pair(ColorIds.amethyst, DrawableResources.widget_ic_info)
            MODE_ERROR -> Pair(ColorIds.cardinal, DrawableResources.widget_ic_info_warning)
            MODE_WARNING -> Pair(ColorIds.flush_orange, DrawableResources.widget_ic_info)
            else -> throw IllegalStateException("Unsupported mode")
        }
        val color = ContextCompat.getColor(context, colorRes)
        // mutate() keeps the tint from changing the shared state of other drawables loaded from
        // the same resource.
        icon.setImageDrawable(AppCompatResources.getDrawable(context, iconRes)?.apply {
            mutate()
            setTint(color)
        })
        // The ring takes the colour resource id, not the resolved colour, because it resolves the
        // id itself in createPaint.
        progressView.setColor(colorRes)
        titleView.setTextColor(color)
        textView.setTextColor(color)
        background = RoundedDrawable(color)
    }

    /**
     * time is in milliseconds. The title is made visible even if empty, because it shows the
     * remaining time.
     */
    fun startCountdown(time: Long, onFinished: () -> Unit) {
        icon.visibility = View.GONE
        progressView.visibility = View.VISIBLE
        titleView.visibility = View.VISIBLE
        progressView.setDuration(time)
        // Without this, two timers would write to the same ring and title.
        countdown?.dispose()
        // The tick period is one display frame, e.g. 1000 / 60f = 16.67, which truncates to 16ms.
        // If the view has no display yet, 16ms is used.
        val refreshTimeMillis = (display?.refreshRate?.let { (1000 / it).toLong() } ?: 16L)
        // Emits values 0 to count-1, each one period apart, starting after one period. For 5000ms
        // at 16ms that is 312 ticks, and onFinished runs after the last one.
        countdown = io.reactivex.rxjava3.core.Observable.intervalRange(0L, time / refreshTimeMillis, refreshTimeMillis, refreshTimeMillis, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete(CompletionAction(onFinished))
            .subscribe({
                // Remaining milliseconds. For 5000ms and 16ms ticks this goes 5000, 4984, … down
                // to 24, so the ring never reaches zero.
                val new = time - refreshTimeMillis * it
                progressView.progress = new
                titleView.text = formatTime(new)
            }, ErrorLogger)
    }

    /**
     * Stops the ticks but leaves the ring and the title as they are.
     */
    fun cancelCountdown() = countdown?.dispose()

    fun setText(text: String?) {
        textView.text = text
    }

    fun getText(): String? = textView.text.toString()

    fun getTitle() = titleView.text.toString()

    fun setTitle(title: String) {
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }

    fun getType() = mode

    /**
     * Setting the current mode again does nothing, so the views are not recoloured.
     */
    fun setType(type: Int) {
        if (type == mode) return
        mode = type
        updateMode()
    }

    /**
     * Stops ticks from updating views after the banner leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        cancelCountdown()
    }

    /**
     * Example: 125000ms gives 2 minutes, and (125000 − 120000) / 1000 = 5 seconds, so the result
     * is "2:05". Seconds are zero-padded, minutes are not.
     */
    private fun formatTime(millis: Long): String {
        val minutes = millis / 1000L / 60L
        val seconds = (millis - 1000L * 60L * minutes) / 1000L
        val secondsString = if (seconds < 10) "0$seconds" else seconds.toString()
        return "$minutes:$secondsString"
    }

    /**
     * Wraps the Kotlin lambda so it can serve as the Rx completion callback.
     */
    private class CompletionAction(val function: () -> Unit) : io.reactivex.rxjava3.functions.Action {
        override fun run() {
            function.invoke()
        }
    }

    /**
     * Countdown errors are passed to LogDispatcher rather than thrown.
     */
    private object ErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDispatcher.logMessage(t)
        }
    }

    /**
     * Draws a clockwise arc from 12 o'clock whose sweep is progress / duration of a full circle,
     * so it shrinks as the remaining time drops.
     */
    private class ProgressRing(context: Context) : View(context) {

        /**
         * Holds a colour resource id, which createPaint resolves.
         */
        private var color = ColorIds.amethyst
        private var paint: Paint = createPaint(color)
        private var duration: Long = 0L
        /**
         * Every assignment redraws the ring.
         */
        var progress: Long by Delegates.observable(0L) { _, _, _ ->
            invalidate()
        }
        private val arcBounds: RectF = RectF()

        private fun createPaint(color: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(2).toFloat()
            this.color = ContextCompat.getColor(context, color)
        }

        fun setColor(color: Int) {
            this.color = color
            paint = createPaint(color)
        }

        fun setDuration(duration: Long) {
            this.duration = duration
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // With a duration of 0 nothing is drawn, which also avoids dividing by zero. For
            // example, progress 2500 of 5000 sweeps 180°.
            if (duration > 0) {
                val angle = (360f * (progress.toDouble() / duration.toDouble())).toFloat()
                canvas.drawArc(arcBounds, 270f, angle, false, paint)
            }
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)

            // The 1dp inset is half the 2dp stroke, so the stroke stays inside the view.
            val inset = dpToPx(1).toFloat()
            arcBounds.left = inset
            arcBounds.top = inset
            arcBounds.right = w - inset
            arcBounds.bottom = h - inset
        }
    }

    /**
     * Fills its bounds with a 4dp rounded rectangle in the mode colour at low alpha, then draws a
     * solid strip on the left edge.
     */
    private class RoundedDrawable(color: Int) : Drawable() {

        private val radius: Float = dpToPx(4).toFloat()
        private val path = Path()
        private val bounds = RectF()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
        }

        override fun setAlpha(alpha: Int) {
            // Do nothing
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // Do nothing
        }

        /**
         * Reported as translucent because most of the fill is drawn at alpha 20.
         */
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun draw(canvas: Canvas) {
            // One paint serves both shapes, so the alpha is set before each draw.
            paint.alpha = 20
            canvas.drawRoundRect(bounds, radius, radius, paint)
            paint.alpha = 255
            canvas.drawPath(path, paint)
        }

        override fun onBoundsChange(bounds: Rect) {
            val left = bounds.left.toFloat()
            val top = bounds.top.toFloat()
            val right = bounds.right.toFloat()
            val bottom = bounds.bottom.toFloat()
            this.bounds.left = left
            this.bounds.right = right
            this.bounds.top = top
            this.bounds.bottom = bottom
            val first = dpToPx(4).toFloat()
            path.reset()
            // The strip runs from left to x = 4dp. The radii round only its top-left and
            // bottom-right-to-left corners, that is the two left corners, so they match the outer
            // rectangle.
            path.addRoundRect(left, top, first, bottom, floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius), Path.Direction.CW)
        }
    }

    companion object {

        /**
         * Values that the mode attribute and setType are expected to hold.
         */
        const val MODE_INFO = 1
        const val MODE_ERROR = 2
        const val MODE_WARNING = 3
    }
}
