/*
 * Scrolls its content so the focused child's bottom stays at least OFFSET_PX above a separate
 * offset view. Focus arrives through requestChildFocus. Moves of the offset view's top arrive
 * through a layout listener. Both paths end in scrollForFocus, which compares the two views in
 * screen coordinates. Both views are held weakly and dropped on detach or loss of focus. The
 * view's own scrolling of child rectangles into view is switched off.
 */
package com.zenleza.mockup.receive.bankcard

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.widget.NestedScrollView
import com.zenleza.mockup.core.utils.KeyboardVisibility
import com.zenleza.mockup.core.utils.ResourceUtils
import java.lang.ref.WeakReference

class OffsetNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    companion object {
        private val OFFSET_PX = ResourceUtils.dpToPx(24)
    }

    private var offsetViewRef: WeakReference<View?> = WeakReference(null)
    private var focusedViewRef: WeakReference<View?> = WeakReference(null)
    /**
     * A shift back toward the offset view is allowed only within 500 ms of this time.
     */
    private var lastAnimationTime: Long = 0
    /**
     * Replaced by every animated scroll and kept so a running one can be stopped first.
     */
    private var animator = ValueAnimator()

    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Changes to width or bottom alone cause no scroll.
            if (oldTop != top) scrollToFocusedView()
        }
    }

    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {}
        // After the offset view is detached it no longer drives scrolling, until setOffsetView
        // registers it again.
        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnLayoutChangeListener(layoutChangeListener)
            v.removeOnAttachStateChangeListener(this)
            offsetViewRef.clear()
        }
    }

    private fun scrollForFocus(focusedView: View) {
        val offsetView = offsetViewRef.get()
        // Screen positions mean nothing until both views are laid out and attached, so otherwise
        // nothing happens.
        if (offsetView?.isLaidOut == true && offsetView.isAttachedToWindow) {
            if (focusedView.isLaidOut && focusedView.isAttachedToWindow) {
                // Listeners go first so a cancelled animation stops calling scrollTo.
                animator.removeAllUpdateListeners()
                if (animator.isRunning) animator.cancel()
                val focusInOffsetViewSpace = getScreenRect(focusedView).bottom + OFFSET_PX
                val topOffsetViewSpaceReversed = getScreenRect(offsetView).top
                var offset: Int? = null
                // Example: a focused bottom of 1000 px plus an OFFSET_PX of 72 gives 1072. With
                // the offset view's top at 1040, the offset is 32 and scrollY grows by 32.
                if (focusInOffsetViewSpace > topOffsetViewSpaceReversed) {
                    lastAnimationTime = System.currentTimeMillis()
                    offset = focusInOffsetViewSpace - topOffsetViewSpaceReversed
                } else if (System.currentTimeMillis() - lastAnimationTime < 500) {
                    // Scroll back shortly after a shift, e.g. when the offset view moves down again
                    lastAnimationTime = System.currentTimeMillis()
                    offset = -(topOffsetViewSpaceReversed - focusInOffsetViewSpace)
                }
                if (offset != null) {
                    // The cast needs an Activity context. With the keyboard shown the shift is
                    // animated, otherwise it is applied at once.
                    if (KeyboardVisibility.isKeyboardVisible(context as Activity)) animateScrollTo(offset)
                    else scrollBy(0, offset)
                }
            }
        }
    }

    private fun animateScrollTo(shift: Int) {
        // The target is relative to the current scrollY, so a cancelled animation is continued
        // from where it stopped.
        val initialValue = scrollY
        val targetValue = initialValue + shift

        animator = ValueAnimator.ofInt(initialValue, targetValue).also { animator ->
            animator.interpolator = LinearInterpolator()
            animator.duration = 200
            animator.addUpdateListener { scrollTo(0, it.animatedValue as Int) }
            animator.start()
        }
    }

    /**
     * Bounds in screen space let views with different parents be compared directly.
     */
    private fun getScreenRect(view: View) = IntArray(2).let {
        view.getLocationOnScreen(it)
        Rect(it[0], it[1], it[0] + view.width, it[1] + view.height)
    }

    private fun scrollToFocusedView() {
        // A focused view that has since lost focus is ignored.
        focusedViewRef.get()?.let {
            if (it.hasFocus()) scrollForFocus(it)
        }
    }

    fun setOffsetView(offsetView: View) {
        val oldOffsetView = offsetViewRef.get()
        // Setting the same view again does nothing. A new view takes over the listeners from the
        // old one and triggers an immediate check.
        if (oldOffsetView != offsetView) {
            if (oldOffsetView != null) {
                oldOffsetView.removeOnLayoutChangeListener(layoutChangeListener)
                oldOffsetView.removeOnAttachStateChangeListener(attachStateListener)
            }
            offsetView.addOnLayoutChangeListener(layoutChangeListener)
            offsetView.addOnAttachStateChangeListener(attachStateListener)
            offsetViewRef = WeakReference(offsetView)
            scrollToFocusedView()
        }
    }

    override fun clearChildFocus(child: View?) {
        super.clearChildFocus(child)
        // Without a focused view, later moves of the offset view scroll nothing.
        focusedViewRef.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        offsetViewRef.clear()
        focusedViewRef.clear()
    }

    override fun requestChildFocus(child: View, focused: View) {
        // Stored before super, so later moves of the offset view can scroll to it.
        focusedViewRef = WeakReference(focused)
        super.requestChildFocus(child, focused)
        // With an offset view scrollForFocus also keeps the focused view above it
        offsetViewRef.get()?.let {
            scrollForFocus(focused)
        }
    }

    /**
     * Returning false skips NestedScrollView's own scrolling for child rectangles and leaves
     * positioning to scrollForFocus.
     */
    override fun requestChildRectangleOnScreen(child: View?, rectangle: Rect?, immediate: Boolean) = false
}
