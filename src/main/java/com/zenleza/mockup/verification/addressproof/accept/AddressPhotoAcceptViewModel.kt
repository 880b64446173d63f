/*
 * Handles keep or discard for a captured address photo whose bitmap and file pair is read from the
 * shared scope. Accept binds the file under the address photo key and exits. Discard runs the
 * photo processor on the file, waits a second behind a progress dialog, then exits. On show it
 * posts the bitmap to the view, and on release it recycles it.
 */
package com.zenleza.mockup.verification.addressproof.accept

import android.graphics.Bitmap
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.photo.camera.crop.PhotoProcessor
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

class AddressPhotoAcceptViewModel(
        private val router: Router,
        private val scope: Scope,
        private val interactor: PhotoProcessor,
        private val dataRepository: ServiceLocator
) : UpdatesViewModel<AddressPhotoAcceptAction, AddressPhotoUpdate>() {

    // Scoped values are looked up by the string form of their generic type.
    private class AcceptPhotoPair : TypeToken<Pair<Bitmap, PhotoFile>>()

    private fun acceptPhoto() {
        /**
         * requireNotNull throws if the scope holds no pair. Each method uses a different token
         * subclass, but the string form depends only on the captured Pair type, so every lookup
         * hits the same entry.
         */
        val pair = requireNotNull(scope.get(AcceptPhotoPair().toString())) as Pair<Bitmap, PhotoFile>
        dataRepository.bind(ServiceLocator.addressPhotoKey(), pair.second)
        router.exit()
    }

    private class DeletePhotoPair : TypeToken<Pair<Bitmap, PhotoFile>>()

    /**
     * Processing runs on the io scheduler with the one second delay after it. observeOn moves
     * router.exit onto the main thread, and the disposable is handed to bindToLifecycle.
     */
    private fun deletePhoto() = (requireNotNull(scope.get(DeletePhotoPair().toString())) as Pair<Bitmap, PhotoFile>)
            .let { photo -> interactor.processPhoto(photo.second).delay(1, TimeUnit.SECONDS) }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .let { completable -> completable.doProgressDialogOnLifecycle() }
            .subscribe { router.exit() }
            .let { disposable -> bindToLifecycle(disposable) }


    private class ReleasePhotoPair : TypeToken<Pair<Bitmap, PhotoFile>>()

    override fun onRelease() {
        val photoPair = requireNotNull(scope.get(ReleasePhotoPair().toString())) as Pair<Bitmap, PhotoFile>
        /**
         * Only the bitmap's pixel memory is freed here; the file half of the pair is left
         * untouched.
         */
        photoPair.first.recycle()
        super.onRelease()
    }


    private class RestorePhotoPair : TypeToken<Pair<Bitmap, PhotoFile>>()

    override fun onCreateShown() {
        val pair = requireNotNull(scope.get(RestorePhotoPair().toString())) as Pair<Bitmap, PhotoFile>
        AddressPhotoUpdate.PhotoLoaded(pair.first)
                .let { update -> postViewUpdate(update, DeferringStrategy) }
    }

    override fun handleAction(action: AddressPhotoAcceptAction) {
        when (action) {
            AddressPhotoAcceptAction.Accept -> acceptPhoto()
            AddressPhotoAcceptAction.Discard -> deletePhoto()
        }
    }
}
