/*
 * Strips interaction listeners from a view and, for view groups, from every descendant,
 * depth-first with each parent handled before its children.
 */
package com.zenleza.mockup.format

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RatingBar
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager

class ListenerRemover {

    private fun clearListeners(view: View) {
        // Only the first matching branch runs, so pagers, switches, checkboxes and rating bars
        // keep any click and long-click listeners; only views matching no earlier branch have
        // those cleared.
        when {
            view is ViewPager -> view.clearOnPageChangeListeners()
            view is SwitchCompat -> view.setOnCheckedChangeListener(null)
            view is CheckBox -> view.setOnCheckedChangeListener(null)
            view is RatingBar -> view.onRatingBarChangeListener = null
            else -> {
                view.setOnClickListener(null)
                view.setOnLongClickListener(null)
            }
        }
    }

    fun clearListenersRecursive(view: View) {
        clearListeners(view)

        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                clearListenersRecursive(child)
            }
        }
    }
}
