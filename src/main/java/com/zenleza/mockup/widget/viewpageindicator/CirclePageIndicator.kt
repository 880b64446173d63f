package com.zenleza.mockup.widget.viewpageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of page dots under a ViewPager: one dot per page, the current page's dot filled.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PageIndicator {

    private val density = resources.displayMetrics.density
    private val radius = 3 * density
    private val gap = 8 * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF2E7DF6.toInt() }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFC6C4DC.toInt() }

    private var viewPager: ViewPager? = null
    private var current = 0

    override fun setViewPager(viewPager: ViewPager) {
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        current = viewPager.currentItem
        invalidate()
    }

    private fun pageCount(): Int = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount()
        val width = (count * 2 * radius + (count - 1).coerceAtLeast(0) * gap + paddingLeft + paddingRight).toInt()
        val height = (2 * radius + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount()
        if (count == 0) return
        val total = count * 2 * radius + (count - 1) * gap
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            canvas.drawCircle(x, y, radius, if (i == current) fillPaint else strokePaint)
            x += 2 * radius + gap
        }
    }

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
