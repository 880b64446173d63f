/*
 * A bottom sheet that lets the user choose between a camera scan and an NFC read. Either button
 * adds a CardScanFragment for that action, passes on the sheet's lockable flag, and dismisses the
 * sheet.
 */
package com.zenleza.mockup.scanner.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scanner.model.ScanAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CardScannerSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.card_scanner_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag defaults to false when absent. The scan fragment goes into the activity's
        // fragment manager with no container, so it has no view and outlives this sheet, which
        // dismiss() removes right after.
        val clickListener = { action: ScanAction ->
            val lockable = arguments?.getBoolean("arg_lockable", false) ?: false
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(CardScanFragment.newInstance(action, lockable), null)
                    ?.commit()
            dismiss()
        }
        view.findViewById<View>(R.id.camera).setOnClickListener { clickListener.invoke(ScanAction.CARD_IO) }
        view.findViewById<View>(R.id.nfc).setOnClickListener { clickListener.invoke(ScanAction.NFC) }
    }

    companion object {
        fun newInstance(lockable: Boolean): BottomSheetDialogFragment {
            return CardScannerSheet().apply {
                arguments = bundleOf("arg_lockable" to lockable)
            }
        }
    }
}
