/*
 * Fully expands a bottom sheet container and makes it hideable with no collapsed stop; the dialog
 * runs it through View.post once shown.
 */
package com.zenleza.mockup.transfer.freelancer.list.bindaccount

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetExpandRunnable(private val layout: FrameLayout) : Runnable {
    override fun run() {
        val behavior = BottomSheetBehavior.from(layout)

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setSkipCollapsed(true)
        behavior.setHideable(true)
    }
}
