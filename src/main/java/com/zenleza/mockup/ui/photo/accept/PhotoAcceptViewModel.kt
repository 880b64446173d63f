/*
 * Handles accept and retake for a photo whose Bitmap and PhotoFile are kept together as a Pair in
 * the shared Scope. Every method looks that pair up again and throws IllegalArgumentException
 * through requireNotNull if it is absent. onCreateShown posts the bitmap to the view with
 * DeferringStrategy. Accept binds the PhotoFile into the ServiceLocator and exits. Retake runs the
 * file through the PhotoProcessor before exiting, and onRelease recycles the bitmap.
 */
package com.zenleza.mockup.ui.photo.accept

import android.graphics.Bitmap
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.photo.camera.crop.PhotoProcessor
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.terrakok.cicerone.Router

/**
 * Accept viewmodel
 */
class PhotoAcceptViewModel(
    private val router: Router,
    private val scope: Scope,
    private val interactor: PhotoProcessor,
    private val dataRepository: ServiceLocator
) : UpdatesViewModel<PhotoAcceptAction, PhotoAcceptUpdate>() {


    /**
     * This is an exhaustive when over the sealed action type, used as the function's Unit result.
     */
    override fun onAction(action: PhotoAcceptAction) = when (action) {
        PhotoAcceptAction.RetakeAction -> deleteBitmap()
        PhotoAcceptAction.AcceptAction -> saveBitmap()
    }

    override fun onCreateShown() {
        // Scope values are keyed by the string form of their type token
        val bitmapPair = requireNotNull(
            scope.get(object : TypeToken<Pair<Bitmap, PhotoFile>>() {}.toString())
        ) as Pair<Bitmap, PhotoFile>

        postViewUpdate(PhotoAcceptUpdate.BitmapUpdate(bitmapPair.first), DeferringStrategy)
    }

    override fun onRelease() {
        val bitmapPair = requireNotNull(
            scope.get(object : TypeToken<Pair<Bitmap, PhotoFile>>() {}.toString())
        ) as Pair<Bitmap, PhotoFile>

        // After recycle the bitmap can no longer be drawn, so this runs only on release, just
        // before the base class cleanup.
        bitmapPair.first.recycle()

        super.onRelease()
    }

    /**
     * processPhoto works on the io scheduler, and its result is delayed one second before reaching
     * the main thread. A progress dialog is tied to the lifecycle meanwhile, and bindToLifecycle
     * ties the subscription to the view model.
     */
    private fun deleteBitmap() {
        val bitmapPair = requireNotNull(
            scope.get(object : TypeToken<Pair<Bitmap, PhotoFile>>() {}.toString())
        ) as Pair<Bitmap, PhotoFile>

        // Retake removes the stored photo file; the router call runs in the block passed to subscribe.
        interactor.processPhoto(bitmapPair.second)
            .delay(1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doProgressDialogOnLifecycle()
            .subscribe {
                router.exit()
            }.bindToLifecycle()
    }

    private fun saveBitmap() {
        val bitmapPair = requireNotNull(
            scope.get(object : TypeToken<Pair<Bitmap, PhotoFile>>() {}.toString())
        ) as Pair<Bitmap, PhotoFile>

        // Only the PhotoFile is bound, under ExternalPhotoData, and this happens before exit, so
        // it is already in the ServiceLocator when the screen is left; the bitmap stays in scope.
        dataRepository.bind(ServiceLocator.DataKey.ExternalPhotoData, bitmapPair.second)

        router.exit()
    }
}
