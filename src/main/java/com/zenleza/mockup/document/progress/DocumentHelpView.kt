/*
 * Builds the content of the capture hints dialog from a fixed layout whose rows after the first
 * are filled with pairs of hint text and illustration. The pairs depend on the given document type
 * and photo side. Identity document front and reverse sides get six hints, identity selfies and
 * address front sides get four, and any other combination gets none. Rows beyond the chosen hints
 * are hidden, so the same layout serves every case.
 */
package com.zenleza.mockup.document.progress

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.document.R

class DocumentHelpView(
    private val documentType: DocumentType,
    private val fileType: DocumentPhotoType
) {

    /**
     * Inflated without a parent because the view is handed to the dialog as its custom view.
     */
    @SuppressLint("InflateParams")
    fun createView(context: Context): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.verification_help_make_document, null, false)
        val drawables: List<Int>
        val texts: List<Int>

        // texts and drawables are paired by index, so within each branch both lists must have the
        // same length and order.
        if (documentType == DocumentType.IDENTITY_DOCUMENT && (fileType == DocumentPhotoType.FRONT_SIDE || fileType == DocumentPhotoType.REVERSE_SIDE)) {
            drawables = listOf(
                R.drawable.document_cropped,
                R.drawable.document_blurred,
                R.drawable.document_black_white,
                R.drawable.document_darkened,
                R.drawable.document_overexposed,
                R.drawable.document_overlapped
            )

            texts = listOf(
                R.string.verification_camera_info_cropped,
                R.string.verification_camera_info_blurred,
                R.string.verification_camera_info_black_white,
                R.string.verification_camera_info_darkened,
                R.string.verification_camera_info_overexposed,
                R.string.verification_camera_info_overlapped
            )
        } else if (documentType == DocumentType.IDENTITY_DOCUMENT && fileType == DocumentPhotoType.SELFIE) {
            drawables = listOf(
                R.drawable.document_selfie_cropped,
                R.drawable.document_selfie_blurred,
                R.drawable.document_selfie_overexposed,
                R.drawable.document_selfie_darkened
            )

            texts = listOf(
                R.string.verification_camera_info_cropped,
                R.string.verification_camera_info_blurred,
                R.string.verification_camera_info_overexposed,
                R.string.verification_camera_info_darkened
            )
        } else if (documentType == DocumentType.ADDRESS && fileType == DocumentPhotoType.FRONT_SIDE) {
            drawables = listOf(
                R.drawable.document_address_cropped,
                R.drawable.document_address_blurred,
                R.drawable.document_address_overlapped,
                R.drawable.document_address_overexposed
            )

            texts = listOf(
                R.string.verification_camera_info_cropped,
                R.string.verification_camera_info_blurred,
                R.string.verification_camera_info_overlapped,
                R.string.verification_camera_info_overexposed
            )
        } else {
            // With empty lists every hint row is hidden and only the first child stays visible.
            drawables = emptyList()
            texts = emptyList()
        }

        val rootLayout: RelativeLayout = rootView.findViewById(R.id.root)

        // The first child is skipped; the remaining ones are the hint rows
        (1 until rootLayout.childCount).forEach {
            // Every child after the first must be a TextView, or the cast throws.
            val textView = rootLayout.getChildAt(it) as TextView

            // The bound uses drawables.size, so texts must be at least as long or the lookup goes
            // out of range.
            if (it <= drawables.size) {
                textView.setText(texts[it - 1])
                // The illustration goes in the second position, which places it above the text.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, drawables[it - 1], 0, 0)
            } else {
                textView.setVisibility(View.GONE)
            }
        }

        return rootView
    }
}
