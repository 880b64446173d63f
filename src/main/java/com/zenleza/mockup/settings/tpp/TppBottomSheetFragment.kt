/*
 * Shows the TPP layout in a bottom sheet that opens fully expanded and can be dismissed by
 * dragging down.
 */
package com.zenleza.mockup.settings.tpp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenleza.mockup.R
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class TppBottomSheetFragment: BottomSheetBaseDialog() {

    override fun onDialogShow(dialog: BottomSheetDialog) {
        super.onDialogShow(dialog)

        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet).notNull()

        // The behavior changes run as a later message on the main thread, after onDialogShow has
        // returned.
        bottomSheet.post {
            val behavior = BottomSheetBehavior.from(bottomSheet)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging down from expanded hides the sheet instead of
            // stopping at the peek height; this needs isHideable, which is set below.
            behavior.skipCollapsed = true
            behavior.isHideable = true
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.moresettings_fragment_tpp_bottom_sheet, container, false)
    }
}
