/*
 * A Runnable, posted against a bottom sheet's frame, that opens the sheet fully, skips the
 * collapsed state when it is dragged down, and lets it be hidden.
 */
package com.zenleza.mockup.transfer.freelancer.bank.b.c

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ExpandSheetRunnable(private val bottomSheet: FrameLayout) : Runnable {

    override fun run() {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setSkipCollapsed(true)
        behavior.setHideable(true)
    }
}
