/*
 * Runs the address-proof camera screen: a live back-camera preview from Fotoapparat, a framed
 * viewport overlay and a horizontal strip of captured thumbnails. Taps, menu clicks and back
 * presses become CameraAction objects for CameraAddressViewModel, which is built from
 * collaborators held by the parent VerificationFlowViewModel and DependencyLocator. CameraState
 * updates come back through onStateChanged and swap the shutter and done buttons, refresh the
 * thumbnail strip or open the requirements sheet. The camera starts in onStart, stops in onStop
 * and restarts after each capture, with the running flag keeping those calls paired. Layout runs
 * in two waiting steps: once the root is laid out the toolbar margin is set, and once the toolbar
 * is laid out the viewport is positioned.
 */
package com.zenleza.mockup.verification.addressproof.camera

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.base.showSnackbar
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.ui.photo.camera.ViewportView
import com.zenleza.mockup.ui.photo.camera.adapter.FileDiffCallback
import com.zenleza.mockup.ui.photo.camera.adapter.ThumbnailAdapter
import com.zenleza.mockup.ui.photo.camera.adapter.ThumbnailSpacingDecoration
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileManager
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileProcessor
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileRepository
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.verification.ScreenBottomSheetFragment
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.widget.ContainedButton
import com.squareup.picasso.Picasso
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import io.fotoapparat.Fotoapparat
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.back
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.io.File
import java.util.concurrent.Callable

class CameraAddressFragment : RoutedFragment(), StateChangeListener<CameraState> {

    override fun getLayoutId(): Int = R.layout.verification_fragment_address_camera
    /**
     * Resolved lazily from a parent; the camera view model factory reads it, so a
     * VerificationFlowViewModel parent must exist by the time cameraViewModel is first used.
     */
    private val flowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }
    private val cameraViewModel by lazy {
        // The factory ignores modelClass and always builds CameraAddressViewModel, so the
        // unchecked cast holds only because get() below asks for that same class.
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val router = flowViewModel.fullScreenRouter
                val fileProcessor = PhotoFileProcessor()
                val locator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                val fileManager = PhotoFileRepository()
                val flow = flowViewModel.flow
                return CameraAddressViewModel(
                    router,
                    screenFactory,
                    fileProcessor,
                    fileManager,
                    flow,
                    locator
                ) as T
            }
        }).get(CameraAddressViewModel::class.java)
    }
    /**
     * The lambdas read cameraViewModel only when a thumbnail is deleted or clicked, so creating
     * the adapter as a field does not build the view model early.
     */
    private val thumbnailAdapter = ThumbnailAdapter(
        deleteAction = { cameraViewModel.handleAction(CameraAction.DeletePhoto(it)) },
        clickAction = { cameraViewModel.handleAction(CameraAction.ViewPhoto(it.fullSizeFilePath)) }
    )
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var toolbarView: Toolbar
    private lateinit var cameraView: CameraView
    private lateinit var focusView: FocusView
    private lateinit var viewportView: ViewportView
    private lateinit var thumbnailRecyclerView: RecyclerView
    private lateinit var doneView: ContainedButton
    private lateinit var takePhotoView: View
    private lateinit var fotoapparat: Fotoapparat
    /**
     * Holds only the most recent capture subscription; it is disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Tracks whether fotoapparat has been started, so lifecycle callbacks and the post-capture
     * restart never start or stop it twice in a row.
     */
    private var running = false

    override fun onDestroy() {
        // Evicts every thumbnail currently in the strip from Picasso's cache before any pending
        // capture is disposed.
        thumbnailAdapter.files.forEach {
            Picasso.get()
                .invalidate(File(it.thumbnailFilePath))
        }
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Undoes the translucent status bar on the host window and requests new insets as the view
        // goes away.
        activity?.window?.apply {
            clearFlags(FLAG_TRANSLUCENT_STATUS)
            decorView.requestApplyInsets()
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        startCamera()
    }

    override fun onStop() {
        super.onStop()
        stopCamera()
    }

    override fun onBackPressed(): Boolean {
        // With at least one photo taken, the user must confirm through a dialog; with none, the
        // view model is told to close at once. Returning true always consumes the back press.
        if (thumbnailAdapter.files.isNotEmpty()) {
            showCloseCameraDialog()
        } else {
            cameraViewModel.handleAction(CameraAction.Close)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(false)
        view.requestApplyInsets()
        // The layout root must be a ConstraintLayout, or this cast throws; positionViewport and
        // both button methods rebuild constraints on it.
        constraintLayout = view as ConstraintLayout

        val toolbarView = view.findViewById<Toolbar>(R.id.toolbar)
        toolbarView.run {
            navigationIcon = ResourceUtils.getDrawable(R.drawable.ic_close_white)
            // The close icon exits through the router directly, without the confirmation dialog
            // that back uses.
            setNavigationOnClickListener {
                flowViewModel.fullScreenRouter.exit()
            }
            title = getString(R.string.verification_toolbar_title_address_camera)
            setTitleTextColor(Color.WHITE)
            inflateToolbarMenu(R.menu.verification_camera_menu)
            // Every menu item sends Cancel, because the item id is never checked.
            setOnMenuItemClickListener {
                cameraViewModel.handleAction(CameraAction.Cancel)
                true
            }
        }
        this.toolbarView = toolbarView

        cameraView = view.findViewById(R.id.camera_view)
        focusView = view.findViewById(R.id.focus_view)
        viewportView = view.findViewById(R.id.viewport)
        doneView = view.findViewById(R.id.done)
        thumbnailRecyclerView = view.findViewById<RecyclerView>(R.id.preview_recycler).apply {
            val context = requireContext()
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setLayoutManager(layoutManager)
            addItemDecoration(ThumbnailSpacingDecoration())
            adapter = thumbnailAdapter
            // With no item animator, DiffUtil updates to the strip show without animation.
            itemAnimator = null
        }
        // Built here but not started; startCamera in onStart does that. Camera errors are only
        // logged.
        fotoapparat = Fotoapparat(
            context = requireContext(),
            view = cameraView,
            focusView = focusView,
            lensPosition = back(),
            scaleType = ScaleType.CenterCrop,
            cameraErrorCallback = {
                LogDispatcher.logDebug("Camera error: ", it)
            }
        )
        takePhotoView = view.findViewById<View>(R.id.take_photo).apply {
            setOnClickListener {
                takePhoto()
            }
        }
        // Looks up the same view already held in doneView.
        view.findViewById<View>(R.id.done).apply {
            setOnClickListener {
                cameraViewModel.handleAction(CameraAction.Upload)
            }
        }

        // All lateinit views are assigned above this call, since every state handled in
        // onStateChanged touches them.
        cameraViewModel.render(viewLifecycleOwner, this, this)

        // A view that is already laid out has final bounds now; otherwise a one-shot listener
        // waits for the first layout and removes itself so it runs once.
        if (view.isLaidOut && !view.isLayoutRequested) {
            updateToolbarMargin()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    updateToolbarMargin()
                }
            })
        }
    }

    /**
     * The Boolean argument is not used; each state maps to a single UI change.
     */
    override fun onStateChanged(update: CameraState, value: Boolean) {
        when (update) {
            is CameraState.ShowPhotos -> {
                showThumbnails(update.files)
            }
            CameraState.MoreNeeded -> {
                showTakePhotoButton()
            }
            CameraState.Ready -> {
                showDoneButton()
            }
            CameraState.Dismiss -> {
                showRequirementsDialog()
            }
        }
    }

    private fun showThumbnails(files: List<PhotoFile>) {
        doneView.run {
            // The done button is visible and enabled only while at least one photo exists.
            visibility = if (files.isEmpty()) INVISIBLE else VISIBLE
            isEnabled = visibility != INVISIBLE
        }
        // The diff compares the old list with the new one, so it must run before the adapter's
        // list is replaced; after that the adapter would be compared with itself.
        val diffResult =
            DiffUtil.calculateDiff(FileDiffCallback(thumbnailAdapter.files, files))
        thumbnailAdapter.files = files
        diffResult.dispatchUpdatesTo(thumbnailAdapter)
    }

    private fun updateToolbarMargin() {
        // Pushes the toolbar below the status bar. Changing layout params triggers a new layout,
        // so the toolbar's final bottom is known only after that pass.
        toolbarView.layoutParams = (toolbarView.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = DeviceUtils.getStatusBarHeight(context)
        }

        if (toolbarView.isLaidOut && !toolbarView.isLayoutRequested) {
            positionViewport()
        } else {
            toolbarView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    positionViewport()
                }
            })
        }
    }

    // Fits the viewport between the toolbar and the thumbnails; if it still reaches the
    // thumbnails, they are moved below it with a guideline.
    private fun positionViewport() {
        // Both rects are in screen coordinates, so the toolbar's bottom and the strip's top can be
        // compared directly.
        val toolbarRect = Rect().also { toolbarView.getGlobalVisibleRect(it) }
        val recyclerRect = Rect().also { thumbnailRecyclerView.getGlobalVisibleRect(it) }
        val imageMarginTopAndBottom = ResourceUtils.dpToPx(12)
        val availableTop = toolbarRect.bottom + imageMarginTopAndBottom
        val availableBottom = recyclerRect.top - imageMarginTopAndBottom
        // Despite the name, this is the full height between the toolbar and the strip, each side
        // already reduced by the 12dp margin.
        val availableHalf = availableBottom - availableTop
        val imageMarginSides = ResourceUtils.dpToPx(20)
        // Height of the viewport relative to its width
        val imageRatio = 1.2f

        val viewport = RectF()
        viewport.left = imageMarginSides.toFloat()
        // The toolbar's width is used as the horizontal extent of the screen.
        viewport.right = (toolbarRect.width() - imageMarginSides).toFloat()
        viewport.top = availableTop.toFloat()
        viewport.bottom = availableTop + viewport.width() * imageRatio

        // Example: with 60px side margins on a 1080px toolbar, the width is 960 and the height
        // 1152. If only 1000px is available, the height becomes 1000, the width 1000/1.2 ≈ 833.3
        // and left (1080−833.3)/2 ≈ 123.3, so it is centered. Otherwise the 1152-high frame is
        // centered vertically in the space.
        if (viewport.height() > availableHalf) {
            viewport.top = availableTop.toFloat()
            viewport.bottom = availableBottom.toFloat()
            val height = viewport.height()
            val width = height / imageRatio
            viewport.left = (toolbarRect.width() - width) / 2
            viewport.right = viewport.left + width
        } else {
            val height = viewport.height()
            val targetCenterY = availableTop + availableHalf / 2f
            viewport.top = targetCenterY - height / 2
            viewport.bottom = viewport.top + height
        }
        viewportView.viewport = viewport

        if (viewportView.viewport.bottom >= thumbnailRecyclerView.top.toFloat()) {
            val bottomInParent = viewportView.viewport.bottom
            val parentHeight = viewportView.bottom
            // Turns the viewport bottom into a fraction of the overlay's bottom; for example, 1500
            // over 2000 puts the guideline at 0.75 of the parent.
            val percent = bottomInParent / parentHeight
            val context = constraintLayout.context
            // The guideline is added to the layout before cloning, so the ConstraintSet knows
            // about it and can anchor the strip to it.
            val guideline = createGuideline(context)
            constraintLayout.addView(guideline)

            guideline.setGuidelinePercent(percent)

            val constraints = ConstraintSet()
            constraints.apply {
                clone(constraintLayout)
                // The strip's top is tied to the guideline's bottom with a 16dp gap, which moves
                // the thumbnails below the viewport.
                connect(
                    R.id.preview_recycler,
                    ConstraintSet.TOP,
                    guideline.id, ConstraintSet.BOTTOM,
                    ResourceUtils.dpToPx(16)
                )
                applyTo(constraintLayout)
            }
        }
    }

    private fun showDoneButton() {
        // Shutter is hidden and disabled so no more photos can be taken in the Ready state.
        takePhotoView.run {
            visibility = INVISIBLE
            isEnabled = false
        }
        doneView.run {
            visibility = VISIBLE
            // Visibility was just set to VISIBLE, so this always enables the button.
            isEnabled = visibility != INVISIBLE
        }
        val constraints = ConstraintSet()
        constraints.apply {
            clone(constraintLayout)
            // Anchors done to the parent's start, taking the place left by the hidden shutter.
            connect(doneView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            applyTo(constraintLayout)
        }
    }

    private fun createGuideline(context: Context) = Guideline(context).apply {
        // A generated id lets ConstraintSet.connect refer to this guideline; without one it could
        // not take part in constraints.
        id = View.generateViewId()
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Horizontal, so setGuidelinePercent places it at a fraction of the parent's height.
            orientation = ConstraintLayout.LayoutParams.HORIZONTAL
        }
        setLayoutParams(layoutParams)
    }

    private fun showRequirementsDialog() {
        // Shown through the child fragment manager, so the sheet belongs to this fragment.
        ScreenBottomSheetFragment.show(
            ScreenType.VERIFICATION_ADDRESS_REQUIREMENTS,
            childFragmentManager
        )
    }

    private fun showCloseCameraDialog() = with(requireContext()) {
        MaterialDialog(this).apply {
            customView(R.layout.verification_proof_of_address_dialog_about_closing_camera)
            // Not cancelable: only the two buttons close it.
            cancelable(false)
            val dialogView = getCustomView()
            val abortView: TextView = dialogView.findViewById(R.id.abort)
            val cancelView: TextView = dialogView.findViewById(R.id.cancel)
            abortView.setOnClickListener {
                // Abort sends ProcessAll and then dismisses; cancel only dismisses and leaves the
                // camera open.
                cameraViewModel.handleAction(CameraAction.ProcessAll)
                dismiss()
            }
            cancelView.setOnClickListener {
                dismiss()
            }
        }.show()
    }

    private fun startCamera() {
        // Guarded so repeated onStart calls or post-capture restarts do not start an already
        // running camera.
        if (!running) {
            running = true
            fotoapparat.start()
        }
    }

    private fun stopCamera() {
        // Guarded so stopping twice, as in onStop after a capture restart, does nothing.
        if (running) {
            running = false
            fotoapparat.stop()
        }
    }

    private fun takePhoto() {
        viewportView.fadeOverlay()
        // Disabled before the capture starts so a second tap cannot begin an overlapping capture;
        // error handling re-enables it, and on success the MoreNeeded state does.
        takePhotoView.isEnabled = false
        // Runs on the io scheduler because await blocks until the picture is written to the new
        // file; the result is then delivered on the main thread.
        disposable = Single.fromCallable(Callable<File> {
            val imageFile = PhotoFileManager.createImageFile()
            fotoapparat.takePicture().saveToFile(imageFile).await()
            imageFile
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { this.showDialog(true) }
            .doOnTerminate {
                // Restarts the preview after each capture, success or error, but only while the
                // fragment is still at least STARTED, so a capture ending after onStop leaves the
                // camera off.
                stopCamera()
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) startCamera()
            }
            .subscribe({
                // Both rects are in screen coordinates, letting the view model map the viewport
                // onto the saved photo.
                val cameraBounds = Rect().also { cameraView.getGlobalVisibleRect(it) }
                val photoBounds = viewportView.viewport.run {
                    Rect().also {
                        // roundOut grows the float viewport to the smallest enclosing integer
                        // rect; for example, 123.3..956.7 becomes 123..957.
                        roundOut(it)
                    }
                }
                cameraViewModel.handleAction(
                    CameraAction.PhotoTaken(
                        file = it,
                        previewRect = cameraBounds,
                        viewportRect = photoBounds
                    )
                )
            }, {
                // On failure the progress dialog is hidden, the shutter re-enabled and a generic
                // error shown.
                LogDispatcher.logMessage(it)
                showDialog(false)
                takePhotoView.isEnabled = true
                showSnackbar(getString(R.string.error_common_unknown), 1)
            })
    }

    private fun showTakePhotoButton() {
        // Shutter is shown and enabled again for the next photo.
        takePhotoView.run {
            visibility = VISIBLE
            isEnabled = true
        }
        doneView.run {
            // Done is shown next to it only when the strip already holds photos.
            visibility = if (thumbnailAdapter.files.isEmpty()) INVISIBLE else VISIBLE
            isEnabled = visibility != INVISIBLE
        }
        val constraints = ConstraintSet()
        constraints.apply {
            clone(constraintLayout)
            // Anchors done after the shutter so the two sit side by side.
            connect(
                doneView.id,
                ConstraintSet.START,
                takePhotoView.id, ConstraintSet.END
            )
            applyTo(constraintLayout)
        }
    }
}
