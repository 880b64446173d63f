/*
 * Shows the photo just taken, with a hint text chosen by photo side and buttons that pass the
 * user's choice to the presenter. The image view is sized to the photo's own aspect ratio and
 * placed over a masked background. The presenter calls openEditor to fill the screen, so the views
 * looked up in onViewCreated must exist before it does. showDocumentInfo opens a dialog of capture
 * hints built by DocumentHelpView. Every toolbar and button action is forwarded to presenter, so
 * it must be assigned before any click.
 */
package com.zenleza.mockup.document.progress

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.document.R
import com.zenleza.mockup.camera.frame.RoundMaskDrawable
import com.zenleza.mockup.format.ImageUtils
import com.zenleza.mockup.payment.enrollment.document.DocumentType as DocumentSubType
import com.zenleza.mockup.widget.BigButton

class CameraResultFragment : BaseScreen(), EditorView {

    override val useActionBar = false
    override fun isToolbarInActivity() = false

    lateinit var presenter: ScanNavigator

    private lateinit var background: View
    private lateinit var documentView: ImageView
    private lateinit var description: TextView
    private lateinit var save: BigButton
    private lateinit var retry: BigButton

    // ConstraintLayout dimension ratio in "width:height" form
    private fun formatAspectRatio(ratioX: Float, ratioY: Float): String {
        // Writes the larger side as a ratio against 1. A 1000x500 bitmap gives ratioX 2.0 and
        // "2.0:1". A 500x1000 bitmap gives ratioX 0.5 and so "1:2.0" from ratioY. A square gives
        // "1.0:1".
        return if (ratioX < 1) "1:$ratioY" else "$ratioX:1"
    }

    override fun showDocumentInfo(documentType: DocumentType, fileType: DocumentPhotoType) {
        (uiContext.activity as? Context)?.let {
            val helpView = DocumentHelpView(documentType, fileType)
            MaterialDialog(uiContext.activity!!).apply {
                title(R.string.verification_camera_info_title)
                customView(view = helpView.createView(it), scrollable = true)
                positiveButton(R.string.content_common_close)
            }.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_camera_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWindowFlag(false)
        with(view) {
            val toolbar: Toolbar = findViewById(R.id.toolbar)
            // Back navigation goes through the activity's back handling rather than through the
            // presenter.
            toolbar.setNavigationOnClickListener { uiContext.activity?.onBackPressed() }
            toolbar.inflateToolbarMenu(R.menu.common_info_ifroom_visible)
            // The info menu item calls hideLoader, which in CameraResultPresenterImpl opens the
            // capture hints dialog through showDocumentInfo.
            toolbar.setOnMenuItemClickListener {
                presenter.hideLoader()
                true
            }

            // Qualified because inside with(view) a bare background would resolve to the View's
            // own background property.
            this@CameraResultFragment.background = findViewById(R.id.background)
            documentView = findViewById(R.id.document)
            description = findViewById(R.id.text_description)
            save = findViewById(R.id.save)
            retry = findViewById(R.id.retry)
        }

        // In CameraResultPresenterImpl, onRetry stores the original photo path and goes back to
        // the document flow screen, while dismissDialog only steps back one screen.
        save.setOnClickListener { presenter.onRetry() }
        retry.setOnClickListener { presenter.dismissDialog() }
    }

    override fun openEditor(path: String, docType: DocumentType, fileType: DocumentPhotoType, subType: DocumentSubType) {
        val color = ResourceUtils.getColor(R.color.primary_gray_dark)
        // REVERSE_SIDE and any other side share the front-side text; only SELFIE gets its own.
        val descriptionId = when (fileType) {
            DocumentPhotoType.FRONT_SIDE -> R.string.verification_qualitydoc_description
            DocumentPhotoType.SELFIE -> R.string.verification_qualitydoc_selfie_description
            else -> R.string.verification_qualitydoc_description
        }

        description.setText(descriptionId)

        // The screen width in pixels is passed along with the path when decoding the photo.
        val bitmap: Bitmap = ImageUtils().decodeBitmap(path, DeviceUtils.getScreenSize().x)

        // Both ratios are computed so formatAspectRatio can use whichever one is at least 1.
        val widthAspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
        val heightAspectRatio = bitmap.height.toFloat() / bitmap.width.toFloat()

        // Reassigning layoutParams, rather than only changing the object, makes the view request a
        // new layout so the ratio takes effect.
        documentView.layoutParams = (documentView.layoutParams as ConstraintLayout.LayoutParams).also {
            it.dimensionRatio = formatAspectRatio(widthAspectRatio, heightAspectRatio)
        }

        documentView.setImageBitmap(bitmap)

        // Set last, once documentView has its bitmap and ratio; the drawable is given that view
        // and the dark gray color.
        background.background = RoundMaskDrawable(documentView, color)
    }
}
