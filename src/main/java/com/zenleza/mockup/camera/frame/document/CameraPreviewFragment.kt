/*
 * Shows a live camera preview behind a framed overlay whose shape, titles and masks depend on the
 * kind of document photo requested. On a tap it saves a JPEG and passes the path, the preview size
 * and the frame's screen bounds to the presenter. The presenter chooses the layout in
 * onCreateView, and views are bound in onViewCreated. onRestoreState builds the Fotoapparat
 * instance from those views, so it must run after onViewCreated and before onResume starts the
 * camera. cameraMode is shared by the switch button, the camera configuration and the capture
 * callback.
 */
package com.zenleza.mockup.camera.frame.document

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.camera.R
import com.zenleza.mockup.camera.frame.RoundMaskDrawable
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.format.ImageUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.LightProgressView
import androidx.core.view.isVisible
import io.fotoapparat.Fotoapparat
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

class CameraPreviewFragment : BaseScreen(), DocumentView {

    private lateinit var cameraView: CameraView
    private lateinit var focusView: FocusView
    private lateinit var documentView: ConstraintLayout
    private lateinit var takePicture: ImageView
    /**
     * Nullable and only used through safe calls, so a layout without a switch button simply has no
     * camera switching.
     */
    private var switchCameraButton: ImageView? = null
    private lateinit var titleFrontDoc: TextView
    private var titleCenter: TextView? = null
    private var titleSelfie: TextView? = null
    private lateinit var maskDocFoto: ImageView
    private lateinit var maskDocInfo: View
    private var maskHead: ImageView? = null
    private var maskDoc: ImageView? = null

    /**
     * Must be assigned before onCreateView, which calls isReady() on it; an unset lateinit throws
     * there.
     */
    lateinit var presenter: CropView

    private lateinit var fotoapparat: Fotoapparat

    /**
     * Cleared by the spin animation's start action and restored by its end action, so taps made
     * mid-spin are ignored.
     */
    private var rotationEnabled = true

    /**
     * Starts as StandardConfig; it supplies both the lens mapping and the configuration, so it
     * must be set before the Fotoapparat instance is built.
     */
    private var cameraMode: ProcessorConfig = ProcessorConfig.StandardConfig

    /**
     * isReady() true picks the passport layout; false picks the other layout, which may lack the
     * nullable views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(when(presenter.isReady()) {
                true -> R.layout.fragment_camera_preview_passport
                false -> R.layout.fragment_camera_preview_other
                },
                container,
                false)

    override fun onResume() {
        super.onResume()
        // Re-added on every resume because onPause clears it.
        uiContext.getActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        fotoapparat.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWindowFlag(false)
        uiContext.getActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        cameraView = view.findViewById(R.id.camera_view)
        focusView = view.findViewById(R.id.focus_view)
        documentView = view.findViewById(R.id.document)
        takePicture = view.findViewById(R.id.take_foto)
        val progress: LightProgressView = view.findViewById(R.id.progress)
        switchCameraButton = view.findViewById(R.id.switch_camera)
        titleFrontDoc = view.findViewById(R.id.title_front_doc)
        titleCenter = view.findViewById(R.id.title_center)
        titleSelfie = view.findViewById(R.id.title_selfie)
        maskDocFoto = view.findViewById(R.id.mask_doc_foto)
        maskDocInfo = view.findViewById(R.id.mask_doc_info)
        maskHead = view.findViewById(R.id.mask_head)
        maskDoc = view.findViewById(R.id.mask_doc)
        documentView.applyTopInsetAsPadding()

        cameraView.background = RoundMaskDrawable(documentView, ResourceUtils.getColor(R.color.black_7f1a1a1a))
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // Throws if the fragment has no activity, because of the non-null assertion; cameraView
        // and focusView must already be bound.
        fotoapparat = Fotoapparat(
                context = uiContext.getActivity()!!,
                view = cameraView,
                focusView = focusView,
                lensPosition = cameraMode.getMapper(),
                cameraErrorCallback = { LogDispatcher.logError("Camera error: ", it) },
                cameraConfiguration = cameraMode.getOptions()
        )

        takePicture.setOnClickListener {
            // A new JPEG file is created for every tap.
            val file = ImageUtils().createJpegFile()
            fotoapparat.autoFocus()
            fotoapparat
                .takePicture()
                .saveToFile(file)
                .whenAvailable { result: Unit? ->
                    val photoPath: String? = if (result != null) file.absolutePath else null
                    // The view geometry is read inside a task posted to the main thread rather
                    // than directly in the save callback.
                    DeviceUtils.runOnMainThread(Runnable {
                        // documentView is bound only once onViewCreated has run
                        if (::documentView.isInitialized) {
                            val rect = Rect()
                            // Fills rect with the frame's visible bounds in screen coordinates;
                            // these are sent with the preview's pixel size.
                            documentView.getGlobalVisibleRect(rect)
                            presenter.showCropArea(
                                photoPath,
                                cameraMode == ProcessorConfig.StandardConfig,
                                cameraView.width,
                                cameraView.height,
                                rect
                            )
                        }
                    })

                }
        }

        switchCameraButton?.setOnClickListener {
            if (rotationEnabled) {

                // The animation starts only while no spin is running, because of the
                // rotationEnabled check above.
                switchCameraButton?.animate()?.apply {
                    rotationBy(360f)
                    withStartAction { rotationEnabled = false }
                    withEndAction { rotationEnabled = true }
                }?.start()


                // This when handles exactly these two configs, so any new ProcessorConfig value
                // needs a branch here.
                cameraMode = when (cameraMode) {
                    ProcessorConfig.CompactConfig -> ProcessorConfig.StandardConfig
                    ProcessorConfig.StandardConfig -> ProcessorConfig.CompactConfig
                }
                // Reconfigures the camera that is already running with the new lens and options,
                // without rebuilding it.
                fotoapparat.switchTo(cameraMode.getMapper(), cameraMode.getOptions())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        fotoapparat.stop()
        // This undoes the translucent status flag set in onViewCreated and onResume.
        uiContext.getActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fotoapparat.stop()
    }

    /**
     * Sets the overlay for one capture step; views bound in onViewCreated must exist before this
     * is called.
     */
    override fun showDocument(fileType: DocumentPhotoType, documentType: DocumentType, isCompactRatio: Boolean) {
        val isFrontCardSide = fileType == DocumentPhotoType.FRONT_SIDE && documentType == DocumentType.IDENTITY_DOCUMENT
        titleFrontDoc.setVisibility(if (isFrontCardSide) View.VISIBLE else View.GONE)

        titleSelfie?.let { it.isVisible = fileType == DocumentPhotoType.SELFIE }
        titleCenter?.apply {
            // Hidden on the identity document front side, where titleFrontDoc is shown instead
            setVisibility(if (fileType != DocumentPhotoType.REVERSE_SIDE
                    && documentType == DocumentType.IDENTITY_DOCUMENT) View.GONE else View.VISIBLE)
            // On the reverse side the centre title is turned 90 degrees and shows the reverse-side
            // text.
            rotation = if (fileType == DocumentPhotoType.REVERSE_SIDE) 90f else 0f
            text = if (fileType == DocumentPhotoType.REVERSE_SIDE)
                ResourceUtils.getString(R.string.verification_camera_document_reverse_title)
            else ResourceUtils.getString(R.string.verification_camera_document_center_title)
        }

        val layoutParams = documentView.layoutParams as ConstraintLayout.LayoutParams
        // The width-to-height ratio of the frame. isCompactRatio overrides every other case.
        // Otherwise, an identity document front side gives 1:1.5, so a frame 600 px wide is 900 px
        // tall. A selfie gives 1:1.6, and everything else gives 1:1.43.
        layoutParams.dimensionRatio = if (isCompactRatio) "1:1.33"
        else if (documentType == DocumentType.IDENTITY_DOCUMENT && fileType == DocumentPhotoType.FRONT_SIDE)
            "1:1.5"
        else if (documentType == DocumentType.IDENTITY_DOCUMENT && fileType == DocumentPhotoType.REVERSE_SIDE)
            "1:1.5"
        else if (documentType == DocumentType.IDENTITY_DOCUMENT && fileType == DocumentPhotoType.SELFIE)
            "1:1.6"
        else "1:1.43"
        // The layout params are set back on the view so the new ratio is applied in the next
        // layout pass.
        documentView.setLayoutParams(layoutParams)

        val isFrontSide = documentType == DocumentType.IDENTITY_DOCUMENT &&
                fileType == DocumentPhotoType.FRONT_SIDE
        // INVISIBLE rather than GONE keeps the masks' space in the layout when they are hidden.
        maskDocFoto.setVisibility(if (isFrontSide) View.VISIBLE else View.INVISIBLE)
        maskDocInfo.setVisibility(if (isFrontSide) View.VISIBLE else View.INVISIBLE)
        maskHead?.setVisibility(if (fileType == DocumentPhotoType.SELFIE) View.VISIBLE else View.INVISIBLE)
        maskDoc?.setVisibility(if (fileType == DocumentPhotoType.SELFIE) View.VISIBLE else View.INVISIBLE)

        // The camera switch button is shown only for selfies.
        switchCameraButton?.setVisibility(if (fileType == DocumentPhotoType.SELFIE) View.VISIBLE else View.INVISIBLE)

        // Stores the current photo type on the preview view as its tag.
        cameraView.setTag(fileType)
    }
}
