package com.zenleza.mockup.core.utils

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.PopupMenu
import com.lorrorex.platform.p.LocalizedMenuInflater
import androidx.appcompat.view.SupportMenuInflater
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat

/**
 * Apply bottom view inset as bottom padding.
 */
fun View.applyBottomWindowInsetAsPadding() {
    // Remembers the last insets handled, so a dispatch equal to them is passed on unchanged
    // without touching the padding.
    var feed: WindowInsetsCompat? = null
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        if (feed != windowInsets) {
            feed = windowInsets

            val bottomInset = windowInsets.systemWindowInsetBottom

            // Replaces the bottom padding rather than adding to it, so repeated dispatches never
            // stack.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)

            // Pass on the insets with the bottom inset consumed
            windowInsets.replaceSystemWindowInsets(
                windowInsets.systemWindowInsetLeft,
                windowInsets.systemWindowInsetTop,
                windowInsets.systemWindowInsetRight,
                0
            )
        } else {
            windowInsets
        }
    }
    requestApplyInsetsWhenAttached()
}

/**
 * Apply top view inset as top padding.
 */
fun View.applyTopInsetAsPadding() {
    var feed: WindowInsetsCompat? = null
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        if (feed == null || feed!!.systemWindowInsetTop != windowInsets.systemWindowInsetTop) {
            val previousTop = feed?.systemWindowInsetTop ?: 0
            feed = windowInsets
            val topInset = windowInsets.systemWindowInsetTop
            // Unlike the bottom variant, this adds to the existing top padding, less the inset added
            // before; the check above limits it to the first dispatch and to a changed top inset.
            view.setPadding(view.paddingLeft, topInset - previousTop + view.paddingTop, view.paddingRight, view.paddingBottom)
        }
        // Returned unchanged, so children still receive the top inset.
        windowInsets
    }
    requestApplyInsetsWhenAttached()
}

/**
 * Returns [View] x and y positions relative to a [ViewGroup]
 */
fun <T : View> T.getPosRelativeToParent(viewGroup: ViewGroup): Coordinates {
    val viewPos = IntArray(2)
    this.getLocationInWindow(viewPos)

    val parentPos = IntArray(2)
    viewGroup.getLocationInWindow(parentPos)

    // Both positions are window coordinates. For example, a view at (120, 300) in a viewGroup at
    // (20, 100) gives (100, 200).
    val posNewX = viewPos[0] - parentPos[0]
    val posNewY = viewPos[1] - parentPos[1]

    return Coordinates(posNewX, posNewY)
}

/**
 * Inflate the menu
 */
fun MenuInflater.inflateMenu(menu: Menu, menuResId: Int) {
    LocalizedMenuInflater.inflate(this, menuResId, menu, localizedResources())
}

/**
 * Inflate the menu.
 */
fun PopupMenu.inflateMenu(menu: Menu, menuResId: Int) {
    menuInflater.inflateMenu(menu, menuResId)
}

/**
 * Inflate the menu.
 */
@SuppressLint("RestrictedApi")
fun Toolbar.inflateToolbarMenu(menuResId: Int) {
    SupportMenuInflater(context).inflateMenu(menu, menuResId)
}

/**
 * Requests insets at once if attached; otherwise waits for the first attach so the listeners set
 * above get a dispatch.
 */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed first so the request fires only on the first attach, not on every
                // re-attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // nop
            }
        })
    }
}
