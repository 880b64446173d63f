/*
 * Keeps the list of accepted photos for the camera screen and turns each CameraAction into
 * cropping, per-photo processing or navigation. Photos arrive from the ServiceLocator provider,
 * and each change to the list posts a PhotosLoadedState copy followed by a capacity state. Target
 * screens read their inputs from a Scope keyed by Gson type strings, and reach that scope through
 * the scope id key passed in the screen key.
 */
package com.zenleza.mockup.ui.photo.camera

import android.graphics.Bitmap
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.ui.photo.camera.crop.ImageCropper
import com.zenleza.mockup.ui.photo.camera.crop.PhotoProcessor
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import com.zenleza.mockup.logging.LogDispatcher
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.terrakok.cicerone.Router

internal class CameraViewModel(
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val photoProcessor: ImageCropper,
    private val interactor: PhotoProcessor,
    private val uploadPhotoScreenId: ScreenType,
    private val scope: Scope,
    dataRepository: ServiceLocator
) : UpdatesViewModel<CameraAction, CameraViewState>() {

    /**
     * Posted states get toList copies, so later adds or removes don't alter a state already sent.
     */
    private val photos = ArrayList<PhotoFile>()

    init {
        // Subscribed once at construction; the updateViewState call after it posts
        // CanAddPhotosState, because the list starts empty.
        val d = dataRepository
            .provider<PhotoFile>(ServiceLocator.photoKey())
            .subscribe { onPhotoAccepted(it) }

        bindToLifecycle(d)

        updateViewState()
    }

    /**
     * This when is an expression over a sealed class, so it must be exhaustive, and a new
     * CameraAction won't compile until it gets a branch here.
     */
    override fun handleAction(action: CameraAction) = when (action) {
        is CameraAction.ProcessPhotoAction -> processPhoto(action)
        is CameraAction.DeletePhotoAction -> deletePhoto(action.file)
        is CameraAction.OpenViewerAction -> openViewer(action.path)
        CameraAction.DiscardAllAction -> discardAll()
        CameraAction.ResetAction -> resetState()
        CameraAction.UploadAction -> uploadPhotos()
        CameraAction.BackAction -> navigateBack()
    }

    private fun onPhotoAccepted(photo: PhotoFile) {
        photos.add(photo)
        postViewUpdate(CameraViewState.PhotosLoadedState(photos.toList()))

        updateViewState()
    }

    private fun deletePhoto(photo: PhotoFile) {
        // The photo leaves the list only after interactor.processPhoto completes and one more
        // second passes; until then it stays in the posted list.
        val disposable = interactor.processPhoto(photo)
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doProgressDialogOnLifecycle()
            .subscribe {
                photos.remove(photo)
                postViewUpdate(CameraViewState.PhotosLoadedState(photos.toList()))
                updateViewState()
            }

        bindToLifecycle(disposable)
    }

    private fun discardAll() {
        // flatMapCompletable runs processPhoto for all photos concurrently and navigates back once
        // all complete, without clearing the list; with no photos it completes at once and the
        // screen exits.
        val d = Observable.fromIterable(photos)
            .flatMapCompletable { interactor.processPhoto(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doProgressDialogOnLifecycle()
            .subscribe { navigateBack() }

        bindToLifecycle(d)
    }

    private fun uploadPhotos() {
        // The upload screen gets full-size File objects, not PhotoFile, stored in the injected
        // scope rather than a new one.
        val photoList = photos.map { File(it.fullSizeFilePath) }

        // Scope values are stored under their Gson type string.
        scope.put(object : TypeToken<List<File>>() {}.toString(), photoList)
        router.navigateTo(screenFactory.getScreen(uploadPhotoScreenId, scope.id.key))
    }

    private fun navigateBack() {
        router.exit()
    }

    private fun processPhoto(action: CameraAction.ProcessPhotoAction) {
        // On success the Bitmap and PhotoFile pair goes into a fresh scope and PHOTO_ACCEPT opens;
        // a null pair still opens it with an empty scope. On failure the error is logged and
        // postReset runs, with no navigation.
        val disposable = photoProcessor
            .cropImage(action.file, action.previewRect, action.viewportRect)
            .doProgressDialogOnLifecycle()
            .subscribe(
                { pair ->
                    createScope {
                        if (pair != null) {
                            put(object : TypeToken<Pair<Bitmap, PhotoFile>>() {}.toString(), pair)
                        }
                    }.also { scope ->
                        val key = screenFactory.getScreen(ScreenType.PHOTO_ACCEPT, scope.id.key)
                        router.navigateTo(key)
                    }
                },
                { error ->
                    LogDispatcher.logMessage(error)

                    postReset()
                })

        bindToLifecycle(disposable)
    }

    private fun openViewer(path: String) {
        val ndScope = createScope {
            put(object : TypeToken<File>() {}.toString(), File(path))
            put(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.IMAGE_VIEWER_FILE)
        }
        val screen = screenFactory.getScreen(ScreenType.PHOTO_VIEWER, ndScope.id.key)
        router.navigateTo(screen)
    }

    private fun updateViewState() {
        // Five is the cap: sizes 0 to 4 post CanAddPhotosState, so the fifth accepted photo (size
        // 5) posts LimitReachedState, and deleting back to 4 allows adding again.
        if (photos.size < 5) {
            postViewUpdate(CameraViewState.CanAddPhotosState)
        } else {
            postViewUpdate(CameraViewState.LimitReachedState)
        }
    }

    private fun resetState() {
        postViewUpdateImmediately(CameraViewState.IdleState)
    }
}
