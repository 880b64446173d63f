/*
 * Shows a bottom-sheet dialog with the photo requirements layout, and tapping the OK view
 * dismisses it. Once the dialog is shown, its Material bottom sheet is set to fully expanded and
 * to skip the collapsed state. The companion show method adds the dialog under its class name as a
 * tag. It does so only when no fragment with that tag exists yet.
 */
package com.zenleza.mockup.ui.photo.camera.requirements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.uikit.R
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A dialog fragment that shows all the photo requirements the user should follow to make snaps.
 *
 * Use the [PhotoRequirementsDialogFragment.show] method to properly open the screen.
 */
class PhotoRequirementsDialogFragment : BottomSheetBaseDialog() {

    override fun onDialogShow(dialog: BottomSheetDialog) {
        super.onDialogShow(dialog)
        // The Material design_bottom_sheet frame is the container whose BottomSheetBehavior
        // controls how far the sheet opens.
        val bottomSheet = Preconditions.requireNotNull(
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet))
        // The behavior changes are posted to the sheet's message queue, so they run after the
        // current show handling returns rather than inside it.
        bottomSheet.post(object : Runnable {
            override fun run() {
                val bottomSheetBehavior1 = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
                bottomSheetBehavior1.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed and isHideable both set, dragging down hides the sheet
                // instead of leaving it at peek height.
                bottomSheetBehavior1.skipCollapsed = true
                bottomSheetBehavior1.isHideable = true
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_fragment_photo_requirements, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ok).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val tag = PhotoRequirementsDialogFragment::class.java.name

            // The tag check stops repeated calls, such as a double tap, from stacking a second
            // dialog.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                PhotoRequirementsDialogFragment().show(fragmentManager, tag)
            }
        }
    }
}
