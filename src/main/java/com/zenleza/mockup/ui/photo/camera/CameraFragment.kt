/*
 * Runs a photo-capture screen with a live back-camera preview, a framed viewport overlay and a
 * horizontal strip of captured thumbnails. Each user gesture becomes a CameraAction handed to
 * CameraViewModel, and the view model answers through onStateChanged with a CameraViewState. That
 * state switches the screen between shutter mode, done mode, thumbnail refreshes and the
 * requirements dialog. A capture is saved to a file on an IO thread, then the camera stops, and
 * the file goes to the view model with the on-screen preview and viewport rectangles. The camera
 * starts in onStart and stops in onStop, and showTakePhotoMode restarts it after each capture.
 */
package com.zenleza.mockup.ui.photo.camera

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BackPressHandler
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.base.showSnackbar
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.getDrawable
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.core.utils.toPx
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.resources4.DrawableIds
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources.MenuResources
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.ui.photo.camera.adapter.FileDiffCallback
import com.zenleza.mockup.ui.photo.camera.adapter.ThumbnailAdapter
import com.zenleza.mockup.ui.photo.camera.adapter.ThumbnailSpacingDecoration
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileManager
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileProcessor
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileRepository
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import com.zenleza.mockup.ui.photo.camera.requirements.PhotoRequirementsDialogFragment
import com.zenleza.mockup.widget.ContainedButton
import com.squareup.picasso.Picasso
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.io.File
import io.fotoapparat.Fotoapparat
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.back
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Subclasses supply cameraSettings, which is passed into the view model, and the toolbar title.
 */
abstract class CameraFragment : RoutedFragment(), StateChangeListener<CameraViewState>, BackPressHandler {

    override fun getLayoutId() = LayoutResources.ui_fragment_camera

    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var toolbar: Toolbar
    private lateinit var cameraView: CameraView
    private lateinit var focusView: FocusView
    private lateinit var viewportView: ViewportView
    private lateinit var thumbnailRecyclerView: RecyclerView

    private lateinit var doneView: ContainedButton
    private lateinit var takePhotoView: View

    private lateinit var fotoapparat: Fotoapparat

    private var disposable: Disposable? = null

    /**
     * Is true between a fotoapparat.start and its matching stop. startCamera and stopCamera check
     * it, so onStart, onStop, showTakePhotoMode and a successful capture can call them in any
     * order without starting or stopping the camera twice.
     */
    private var cameraRunning = false

    abstract val cameraSettings: ScreenType
    abstract val toolbarTitle: String

    /**
     * Built on first access, which is the render call in onViewCreated or a later callback. The
     * factory ignores the requested class and always builds a CameraViewModel, so the cast is
     * unchecked. It reads parentRouter, cameraSettings and the scope at that moment.
     */
    private val viewModel by lazy {
        val viewModelFactory = object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return CameraViewModel(
                        parentRouter,
                        DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                        PhotoFileProcessor(),
                        PhotoFileRepository(),
                        cameraSettings,
                        getScopeNotNull(),
                        DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                ) as T
            }

        }

        // Keyed on this fragment's own viewModelStore, so the instance belongs to this fragment
        // rather than to its activity.
        ViewModelProvider(viewModelStore, viewModelFactory)[CameraViewModel::class.java]
    }

    /**
     * Created with the fragment. The delete callback sends the PhotoFile itself, while the open
     * callback sends only its full-size path, although the strip displays thumbnails.
     */
    private val thumbnailAdapter = ThumbnailAdapter(
            { file -> viewModel.handleAction(CameraAction.DeletePhotoAction(file)) },
            { file -> viewModel.handleAction(CameraAction.OpenViewerAction(file.fullSizeFilePath)) })

    /**
     * If any thumbnails are shown, the user must confirm discarding them in the abort dialog;
     * otherwise the view model gets BackAction. Returns true in both cases, so the press is always
     * consumed here.
     */
    override fun onBackPressed(): Boolean {
        if (!thumbnailAdapter.files.isEmpty()) {
            showAbortDialog()
        } else {
            viewModel.handleAction(CameraAction.BackAction)
        }
        return true
    }

    /**
     * Drops Picasso's cached entries for every thumbnail file still in the adapter, then disposes
     * any capture still in flight so its callbacks cannot touch views after destruction.
     */
    override fun onDestroy() {
        thumbnailAdapter.files.forEach { file ->
            Picasso.get().invalidate(File(file.thumbnailFilePath))
        }

        disposable?.dispose()

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        startCamera()
    }

    override fun onStop() {
        super.onStop()
        stopCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        immersive = false

        constraintLayout = view as ConstraintLayout

        toolbar = view.findViewById(ViewIds.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(getDrawable(DrawableIds.ic_close_white))
        // The close icon goes through the activity's back handling rather than calling
        // onBackPressed here directly.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.title = toolbarTitle
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.inflateToolbarMenu(MenuResources.ui_camera_menu)
        // Any menu item, whichever was tapped, sends ResetAction.
        toolbar.setOnMenuItemClickListener {
            viewModel.handleAction(CameraAction.ResetAction)
            true
        }

        cameraView = view.findViewById(ViewIds.camera_view)
        focusView = view.findViewById(ViewIds.focus_view)
        viewportView = view.findViewById(ViewIds.viewport)

        doneView = view.findViewById(ViewIds.done)

        thumbnailRecyclerView = view.findViewById(ViewIds.preview_recycler)
        thumbnailRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        thumbnailRecyclerView.addItemDecoration(ThumbnailSpacingDecoration())
        thumbnailRecyclerView.adapter = thumbnailAdapter
        // With no item animator, the diff updates dispatched in updateThumbnails take effect at
        // once without change animations.
        thumbnailRecyclerView.itemAnimator = null

        // Uses the back camera with center-crop scaling, so the preview fills cameraView and may
        // cut off edges of the sensor image. Camera errors are only logged. The camera is not
        // started here; onStart does that.
        fotoapparat = Fotoapparat(
                requireContext(),
                cameraView,
                focusView,
                back(),
                ScaleType.CenterCrop,
                cameraErrorCallback = { error -> LogDispatcher.logDebug("Camera error: ", error) }
        )

        takePhotoView = view.findViewById(ViewIds.take_photo)
        takePhotoView.setOnClickListener {
            takePhoto()
        }

        doneView.setOnClickListener {
            viewModel.handleAction(CameraAction.UploadAction)
        }

        // render
        viewModel.render(viewLifecycleOwner, this, this)

        // compute the viewport once both the view and the toolbar are laid out
        if (view.isLaidOut && !view.isLayoutRequested) {
            // updateViewport reads global rectangles, so both the root view and the toolbar need
            // real bounds first. Each listener removes itself on its first call, so every path
            // computes the viewport once.
            if (toolbar.isLaidOut && !toolbar.isLayoutRequested) {
                updateViewport()
            } else {
                toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        updateViewport()
                    }
                })
            }
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    if (toolbar.isLaidOut && !toolbar.isLayoutRequested) {
                        updateViewport()
                    } else {
                        toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v2: View, left2: Int, top2: Int, right2: Int, bottom2: Int, oldLeft2: Int, oldTop2: Int, oldRight2: Int, oldBottom2: Int) {
                                v2.removeOnLayoutChangeListener(this)
                                updateViewport()
                            }
                        })
                    }

                }
            })
        }
    }

    /**
     * Maps each state to one UI change. IdleState opens the requirements dialog instead of
     * changing the controls.
     */
    override fun onStateChanged(state: CameraViewState, render: Boolean) {
        when (state) {
            is CameraViewState.PhotosLoadedState -> updateThumbnails(state.files)
            CameraViewState.CanAddPhotosState -> showTakePhotoMode()
            CameraViewState.LimitReachedState -> showDoneMode()
            CameraViewState.IdleState -> showPermissionDialog()
        }
    }

    /**
     * Done is visible and enabled only while at least one photo exists.
     */
    private fun updateThumbnails(files: List<PhotoFile>) {
        doneView.visibility = if (files.isEmpty()) View.INVISIBLE else View.VISIBLE
        doneView.isEnabled = !(doneView.visibility == View.INVISIBLE)

        // The diff must be taken against the old list before files is replaced. Otherwise
        // both sides would be the new list and no updates would be sent.
        val diffResult = DiffUtil.calculateDiff(FileDiffCallback(thumbnailAdapter.files, files))
        thumbnailAdapter.files = files
        diffResult.dispatchUpdatesTo(thumbnailAdapter)
    }

    /**
     * The viewport is a frame 1.2 times as tall as it is wide. It sits 12dp below the toolbar,
     * 12dp above the thumbnails and 20dp from each side, using the toolbar's width as the screen
     * width. Example at 3x density with a 1080px toolbar: left is 60 and right is 1020, so the
     * width is 960 and the initial height is 1152.
     */
    private fun updateViewport() {
        val toolbarRect = Rect()
        toolbar.getGlobalVisibleRect(toolbarRect)

        val thumbnailsRect = Rect()
        thumbnailRecyclerView.getGlobalVisibleRect(thumbnailsRect)

        // initial viewport
        val top = toolbarRect.bottom + 12.toPx
        val bottom = thumbnailsRect.top - 12.toPx

        val viewport = RectF().apply {
            left = 20.toPx.toFloat()
            right = toolbarRect.width() - left

            this.top = top.toFloat()
            this.bottom = this.top + 1.2f * width()
        }


        // Example: the toolbar bottom is 200, so top is 236; the thumbnails top is 1800, so bottom
        // is 1764 and the space is 1528. Since 1152 fits, the frame is centred at 424 to 1576.
        // With only 1000px of space, the height becomes 1000 and the width 833.3, centred at left
        // 123.3.
        if (viewport.height() > bottom - top) {
            viewport.top = top.toFloat()
            viewport.bottom = bottom.toFloat()
            val calculatedWidth = viewport.height() / 1.2f
            viewport.left = (toolbarRect.width() - calculatedWidth) / 2
            viewport.right = viewport.left + calculatedWidth
        } else {
            val initialHeight = viewport.height()
            viewport.top = top.toFloat() + (bottom - top).toFloat() / 2 - initialHeight / 2
            viewport.bottom = viewport.top + initialHeight
        }

        viewportView.viewport = viewport

        // if the viewport reaches the thumbnails, add a guideline under the viewport
        if (viewportView.viewport.bottom >= thumbnailRecyclerView.top) {
            // recycler's top edge should be a guideline's bottom edge
            val guidelinePercent = viewportView.viewport.bottom / viewportView.bottom

            // The guideline percent is the viewport's bottom as a fraction of viewportView's
            // bottom edge. Its generated id lets the constraint set attach the thumbnail strip
            // 16dp below it, which pushes the strip clear of the frame.
            val guideLine = constraintLayout.context.createGuideline()
            constraintLayout.addView(guideLine)
            guideLine.setGuidelinePercent(guidelinePercent)

            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.connect(ViewIds.preview_recycler, ConstraintSet.TOP, guideLine.id, ConstraintSet.BOTTOM, 16.toPx)
            constraintSet.applyTo(constraintLayout)
        }
    }

    /**
     * Shown when the photo limit is reached. The shutter is hidden and disabled, and done moves to
     * the parent's start edge in place of the shutter.
     */
    private fun showDoneMode() {
        takePhotoView.visibility = View.INVISIBLE
        takePhotoView.isEnabled = false

        doneView.visibility = View.VISIBLE
        doneView.isEnabled = true

        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(doneView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Builds a horizontal guideline with a fresh view id, because ConstraintSet.connect needs an
     * id to refer to it.
     */
    private fun Context.createGuideline(): Guideline {
        return Guideline(this).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                orientation = ConstraintLayout.LayoutParams.HORIZONTAL
            }
        }
    }

    private fun showPermissionDialog() {
        PhotoRequirementsDialogFragment.show(childFragmentManager)
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Abort sends
     * DiscardAllAction; cancel only closes the dialog.
     */
    private fun showAbortDialog() {
        val dialog = MaterialDialog(requireContext())
        dialog.customView(LayoutResources.ui_dialog_about_closing_camera)
        dialog.cancelable(false)

        val dialogView = dialog.getCustomView()

        val abort = dialogView.findViewById<TextView>(ViewIds.abort)
        val cancel = dialogView.findViewById<TextView>(ViewIds.cancel)

        abort.setOnClickListener {
            viewModel.handleAction(CameraAction.DiscardAllAction)
            dialog.dismiss()
        }

        cancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun startCamera() {
        if (!cameraRunning) {
            cameraRunning = true
            fotoapparat.start()
        }
    }

    private fun stopCamera() {
        if (cameraRunning) {
            cameraRunning = false
            fotoapparat.stop()
        }
    }

    /**
     * The shutter stays disabled after a successful capture. It is enabled again only when the
     * view model emits CanAddPhotosState, or in the error branch here. showDialog(true) runs when
     * the work is subscribed and showDialog(false) runs only on error.
     */
    private fun takePhoto() {
        viewportView.fadeOverlay()
        takePhotoView.isEnabled = false

        disposable = Single.fromCallable<File> {
            // create temp file
            val file = PhotoFileManager.createImageFile()
            // This lambda runs on an IO thread, so await can block until the picture is written to
            // the temporary file.
            val photoResult = fotoapparat.takePicture()

            photoResult
                    .saveToFile(file)
                    .await()

            file
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showDialog(true) }
                .doOnSuccess { stopCamera() }
                .subscribe({ file ->
                    val cameraRect = Rect()
                    // Both rectangles are in screen coordinates. The viewport is rounded outward
                    // to whole pixels so the photo rectangle never falls short of the frame shown
                    // on screen.
                    cameraView.getGlobalVisibleRect(cameraRect)

                    val photoRect = Rect()
                    viewportView.viewport.roundOut(photoRect)

                    viewModel.handleAction(CameraAction.ProcessPhotoAction(file, cameraRect, photoRect))
                }, { error ->
                    LogDispatcher.logMessage(error)
                    showDialog(false)
                    takePhotoView.isEnabled = true
                    showSnackbar(getString(StringResources.error_common_unknown), 1)
                })
    }

    /**
     * Restarts the camera that a successful capture stopped. It also puts done back to the right
     * of the shutter, shown only when photos exist, which undoes the layout from showDoneMode.
     */
    private fun showTakePhotoMode() {
        startCamera()
        takePhotoView.visibility = View.VISIBLE
        takePhotoView.isEnabled = true

        doneView.visibility = if (thumbnailAdapter.files.isEmpty()) View.INVISIBLE else View.VISIBLE
        doneView.isEnabled = !(doneView.visibility == View.INVISIBLE)

        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(doneView.id, ConstraintSet.START, takePhotoView.id, ConstraintSet.END)
        constraintSet.applyTo(constraintLayout)
    }

}
