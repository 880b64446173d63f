/*
 * Shows the bottom sheet where the user picks how to supply the address document, either taking a
 * photo or uploading one. Each tap sends the matching action to the parent's
 * AddressDocTypeViewModel and then closes the sheet, so navigation is left to that view model.
 */
package com.zenleza.mockup.verification.addressproof.confirm.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.verification.addressproof.doctype.AddressDocTypeAction
import com.zenleza.mockup.verification.addressproof.doctype.AddressDocTypeViewModel

class AddressDocTypeDialog : BottomSheetBaseDialog() {

    /**
     * The lookup is lazy, so it runs only on the first tap, after the dialog is attached to its
     * parent.
     */
    private val viewModel: AddressDocTypeViewModel by lazy {
        findParentViewModel(this, AddressDocTypeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.verification_fragment_address_sheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.take_photo).setOnClickListener {
            viewModel.handleAction(AddressDocTypeAction.TakePhoto)
            // The dialog closes right away, even though the view model may still be saving the
            // chosen type.
            dismiss()
        }
        view.findViewById<TextView>(R.id.upload).setOnClickListener {
            viewModel.handleAction(AddressDocTypeAction.UploadDocument)
            dismiss()
        }
    }
}
