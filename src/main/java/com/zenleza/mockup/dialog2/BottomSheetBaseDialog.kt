package com.zenleza.mockup.dialog2

import android.app.Dialog
import android.os.Bundle
import com.zenleza.mockup.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base [BottomSheetDialog]. Use that to easily show bottom sheets
 */
abstract class BottomSheetBaseDialog : BottomSheetDialogFragment() {

    /**
     * The cast holds because the superclass builds a BottomSheetDialog. Subclasses get their hook
     * once the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { onDialogShow(it as BottomSheetDialog) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the shared BottomSheet theme. setStyle has to run before onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheet)
    }

    /**
     * Called when dialog is being shown. Can manipulate bottom sheet parameters, for example
     */
    protected open fun onDialogShow(dialog: BottomSheetDialog) {
    }

}
