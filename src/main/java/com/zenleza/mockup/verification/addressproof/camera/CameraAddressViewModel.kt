/*
 * Drives the address-proof camera screen. Captured shots are cropped and handed to an accept
 * screen, and accepted photos come back through the service locator provider and collect in a
 * list. The view is told whether the step's photo limit has been reached. The limit, photo type,
 * document type and sub-type all come from the verification presenter's Reset state, so until one
 * arrives the limit is zero and the photo type is null. handleAction routes view actions to
 * deleting, viewing, batch processing, cancel, close or upload; upload passes the collected photos
 * to the upload screen through a new scope.
 */
package com.zenleza.mockup.verification.addressproof.camera

import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.payment.enrollment.document.DocumentType as DocumentSubType
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.document.CreateDocumentBody
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.ui.photo.camera.crop.ImageCropper
import com.zenleza.mockup.ui.photo.camera.crop.PhotoProcessor
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import com.zenleza.mockup.ui.photo.camera.file.PhotoFileToSend
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.parent.steps.addressProofFile
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import ru.terrakok.cicerone.Router

internal class CameraAddressViewModel(
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val photoProcessor: ImageCropper,
    private val interactor: PhotoProcessor,
    private val flow: VerificationPresenter,
    dataRepository: ServiceLocator
) : UpdatesViewModel<CameraAction, CameraState>() {
    /**
     * Shared by add, delete, process and upload; the view only receives copies made with toList,
     * so later changes here do not alter a list it already holds.
     */
    private val photos = mutableListOf<PhotoFile>()
    /**
     * Set from the first file info of a Reset; while it is zero, any count, even none, reports
     * Ready.
     */
    private var photoLimit: Int = 0
    private var address: DocumentPhotoType? = null

    private var sourceInfo: DocumentSubType? = null
    private var addressType: DocumentType? = null

    init {
        // Photos confirmed on the accept screen arrive here under the address photo key; both
        // subscriptions are bound to the view model's lifecycle.
        dataRepository.provider<PhotoFile>(ServiceLocator.addressPhotoKey()).subscribe {
            addPhoto(it)
        }.bindToLifecycle()

        flow.getStateFor(StepAction.Reset::class.java)
            .subscribe {
                handleVerification(it)
            }.bindToLifecycle()
    }

    // Tells the view whether more photos are still needed
    private fun publishState() {
        // Example: with a limit of 2, one photo gives MoreNeeded, and two or more give Ready.
        if (photos.size < photoLimit) {
            postViewUpdate(CameraState.MoreNeeded)
        } else {
            postViewUpdate(CameraState.Ready)
        }
    }

    private fun deletePhoto(file: PhotoFile) {
        // Removing the photo from the list and refreshing the view wait until the interactor's
        // completable finishes, plus one second. The work runs on the io scheduler and the result
        // is handled on the main thread.
        interactor.processPhoto(file).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doProgressDialogOnLifecycle().subscribe {
                photos.remove(file)
                postViewUpdate(CameraState.ShowPhotos(photos.toList()))
                publishState()
            }.bindToLifecycle()
    }

    private fun processAllPhotos() {
        // flatMapCompletable subscribes to every photo's completable at once and completes only
        // when all of them have; with no photos it completes immediately, so the camera closes
        // right away.
        Observable.fromIterable(photos).flatMapCompletable { interactor.processPhoto(it) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doProgressDialogOnLifecycle().subscribe {
                closeCamera()
            }.bindToLifecycle()
    }

    private fun uploadAddress() {
        val type = address
        // Without a photo type from a Reset nothing happens, so Upload before the step is set up
        // is ignored.
        if (type != null) {
            val screenScope = createScope {
                // Each photo is sent by its full-size file path, tagged with the single photo type
                // taken from the step.
                setValue(photos.map { PhotoFileToSend(it.fullSizeFilePath, type) })
                setValue(CreateDocumentBody(addressType, sourceInfo))
            }

            router.navigateTo(
                screenFactory.getScreen(
                    ScreenType.VERIFICATION_UPLOAD,
                    screenScope.id.toBundle()
                )
            )
        }
    }

    private fun handleVerification(it: StepAction.Reset) {
        // Missing fields or file info leave the previous values in place; the state is still
        // republished below.
        it.step.fields?.addressProofFile()?.let { ufi ->
            this.addressType = ufi.documentType
            this.sourceInfo = ufi.documentSubType

            // Only the first file info entry supplies the limit and the photo type.
            ufi.filesInfo?.firstOrNull()?.let { uploadFile ->
                this.photoLimit = uploadFile.max
                this.address = uploadFile.fileType
            }
        }

        publishState()
    }

    private fun closeCamera() {
        // Both Close and the end of ProcessAll leave the step through the presenter's cancelStep.
        flow.cancelStep()
    }

    private fun addPhoto(file: PhotoFile) {
        photos.add(file)

        postViewUpdate(CameraState.ShowPhotos(photos.toList()))
        publishState()
    }

    private fun openPhotoViewer(path: String) {
        val screenScope = createScope {
            setValue(File(path))
            setValue(NavigationAction.IMAGE_VIEWER_FILE)
        }

        val command = screenFactory.getScreen(ScreenType.PHOTO_VIEWER, screenScope.id.toBundle())
        router.navigateTo(command)
    }

    private fun acceptPhoto(it: CameraAction.PhotoTaken) {
        // On success the accept screen gets a scope holding the crop result, or an empty scope
        // when the result is null; on failure the error is logged and postReset is called.
        photoProcessor.cropImage(it.file, it.previewRect, it.viewportRect)
            .doProgressDialogOnLifecycle().subscribe({ pair ->
            val screenScope = createScope {
                pair?.let {
                    setValue(it)
                }
            }

            val command = screenFactory.getScreen(
                ScreenType.VERIFICATION_ADDRESS_CAMERA_ACCEPT,
                screenScope.id.toBundle()
            )
            router.navigateTo(command)
        }, {
            LogDispatcher.logMessage(it)
            postReset()
        }).bindToLifecycle()
    }

    private fun cancelCapture() {
        postViewUpdateImmediately(CameraState.Dismiss)
    }

    override fun handleAction(action: CameraAction) {
        when (action) {
            is CameraAction.PhotoTaken -> {
                acceptPhoto(action)
            }
            is CameraAction.DeletePhoto -> deletePhoto(action.file)
            is CameraAction.ViewPhoto -> openPhotoViewer(action.path)
            CameraAction.ProcessAll -> processAllPhotos()
            CameraAction.Cancel -> cancelCapture()
            CameraAction.Upload -> uploadAddress()
            CameraAction.Close -> closeCamera()
        }
    }
}
