package com.zenleza.mockup.widget.fastscroller

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical fast scroller beside a RecyclerView: dragging the handle scrolls the list to the same
 * share of its items, and the bubble shows the section name of the item at that place when the
 * adapter names its sections.
 */
class RecyclerViewSectionedFastScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** An adapter that names the section of each position. */
    interface SectionNameProvider {
        fun getSectionName(position: Int): String
    }

    interface SectionIndexer : SectionNameProvider

    interface SectionedAdapter : SectionNameProvider

    private var recyclerView: RecyclerView? = null
    private var bubble: TextView? = null
    private var handle: View? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val handle = handle ?: return
            if (handle.isSelected) return
            val offset = recyclerView.computeVerticalScrollOffset()
            val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
            val share = if (range <= 0) 0f else offset.toFloat() / range
            moveTo(share)
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    /** Inflates the scroller's own layout and finds its bubble and handle in it. */
    fun setViews(@LayoutRes layoutId: Int, @IdRes bubbleId: Int, @IdRes handleId: Int) {
        removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, this, true)
        bubble = findViewById<TextView>(bubbleId).apply { visibility = View.INVISIBLE }
        handle = findViewById(handleId)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handle = handle ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.action == MotionEvent.ACTION_DOWN && event.x < handle.x - handle.width) return false
                handle.isSelected = true
                val share = (event.y / height.coerceAtLeast(1)).coerceIn(0f, 1f)
                moveTo(share)
                scrollListTo(share)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handle.isSelected = false
                bubble?.visibility = View.INVISIBLE
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun moveTo(share: Float) {
        handle?.let { it.y = share * (height - it.height).coerceAtLeast(0) }
        bubble?.let { it.y = (share * (height - it.height)).coerceAtLeast(0f) }
    }

    private fun scrollListTo(share: Float) {
        val list = recyclerView ?: return
        val adapter = list.adapter ?: return
        val count = adapter.itemCount
        if (count == 0) return
        val position = (share * (count - 1)).toInt().coerceIn(0, count - 1)
        list.scrollToPosition(position)
        if (adapter is SectionNameProvider) {
            bubble?.apply {
                text = adapter.getSectionName(position)
                visibility = View.VISIBLE
            }
        }
    }
}
