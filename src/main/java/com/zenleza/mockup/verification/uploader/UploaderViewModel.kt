/*
 * Uploads the camera photos stored in the scope for the current verification step and records the
 * resulting file ids in the step's folder field. Construction reads the photo list, gives each
 * file a zero-progress state and subscribes to Reset step states. The first of those states sets
 * the folder and document id and then starts the upload. beforeUpload creates a document when no
 * id is known, loadFileSize and uploadFile pass the current documentId, and afterUpload writes the
 * entries to the flow once and clears the camera files.
 */
package com.zenleza.mockup.verification.uploader

import com.zenleza.mockup.document.CreateDocumentBody
import com.zenleza.mockup.document.UploadDocumentFileResponse
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.model.IntPair
import com.zenleza.mockup.model.ProgressValue
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.network.DocumentUploader
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileManager
import com.zenleza.mockup.ui.photo.camera.file.FileToSend
import com.zenleza.mockup.ui.photo.camera.file.PhotoFileToSend
import com.zenleza.mockup.ui.photo.upload.UploadPhotoViewModel
import com.zenleza.mockup.verification.parent.steps.FieldUtils
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.parent.steps.VerificationRepository
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.File
import ru.terrakok.cicerone.Router

/**
 * Uploads the photos taken for the current verification step and saves the uploaded file ids
 * to the step's folder in the verification flow.
 */
class UploaderViewModel(
        private val uploader: DocumentUploader,
        private val calculator: FileSizeCalculator,
        private val flow: VerificationPresenter,
        private val scope: Scope,
        private val verificationInteractor: VerificationRepository,
        pinLockRouter: Router,
        screenFactory: ScreenFactory,
        attachmentHelper: AttachmentProcessor
) : UploadPhotoViewModel<FileToSend, UploadDocumentFileResponse>(
        pinLockRouter,
        screenFactory,
        attachmentHelper
) {

    private val fileStates: MutableMap<FileToSend, ProgressValue<UploadDocumentFileResponse>>

    override fun getFileStates() = fileStates

    // Set once the uploaded file ids were saved to the verification flow
    private var submitted = false

    private lateinit var field: VerificationField

    /**
     * -1 means no document exists yet, and createDocumentIfNeeded checks for exactly that value.
     */
    private var documentId: Int

    /**
     * Read during construction, so the photo list must already be in the scope under this token's
     * string.
     */
    private val cameraFiles: List<PhotoFileToSend> = requireNotNull(scope.getValue<List<PhotoFileToSend>>(CameraFileListToken().toString()))

    init {
        // Each photo becomes a FileToSend for its full-size file, with progress (0, 0) and no
        // response yet.
        fileStates = cameraFiles.map { FileToSend(it.documentFileType, File(it.fullSizeFilePath)) }
                .associateWith { ProgressValue<UploadDocumentFileResponse>(IntPair(0, 0), null) }
                .toMutableMap()
        documentId = -1
        subscribeToFlow()
    }

    private fun createDocumentIfNeeded(): Completable {
        // fromCallable reads documentId at subscription rather than when the Completable is built,
        // so it sees any id set by the Reset handler in between.
        return Single.fromCallable { documentId == -1 }
                .flatMapCompletable { documentNotCreated ->
                    if (documentNotCreated) {
                        val createBody = requireNotNull(scope.getValue<CreateDocumentBody>(DocumentTypeToken().toString()))
                        // The new document is created for the current step, and its returned id is
                        // stored so that later calls skip creation.
                        verificationInteractor.checkStatusCode(
                                flow.getCurrentStepState().id,
                                createBody
                        )
                            .doOnSuccess { documentId = it }
                            .ignoreElement()
                    } else Completable.complete()
                }

    }

    // Calls the callback only for the first emitted item
    private fun <T : Any> io.reactivex.rxjava3.core.Flowable<T>.doOnceAfterNext(callback: (T) -> Unit) : io.reactivex.rxjava3.core.Flowable<T> {
        var once = false
        // The once flag lives in this closure, so every subscriber of the returned Flowable shares
        // it.
        return doAfterNext { if (!once) { once = true; callback(it) } }
    }

    private fun subscribeToFlow() {
        // doAfterNext runs after onNext, so field and documentId are already set from the first
        // Reset state when the upload starts, and later states only refresh them.
        bindToLifecycle(flow.getStateFor(StepAction.Reset::class.java)
                .doOnceAfterNext { runUpload(prepareUpload(false)) }
                .subscribeBy(onNext = {
                    val fields = it.step.fields
                    fields.requireNotNull()
                    val folder = FieldUtils.findFolder(fields)
                    folder.requireNotNull()
                    this.field = folder
                    documentId = this.field.documentId ?: -1
                }))
    }


    private object CameraCleanupAction : Action {
        override fun run() {
            PhotoFileManager.clearInBackground()
        }
    }

    override fun loadFileSize(notCalcFile: FileToSend): Single<Int> {
        return calculator.calculateSizeAsync(notCalcFile.file, notCalcFile.documentFileType, documentId)
    }

    override fun getStateCode(response: UploadDocumentFileResponse?): Int {
        // Without a response or error code the result is -1.
        return response?.errorCode ?: -1
    }

    override fun uploadFile(notUploadedFile: FileToSend): Observable<ProgressValue<UploadDocumentFileResponse>> {
        return uploader.uploadVerificationDocument(notUploadedFile.file, notUploadedFile.documentFileType, documentId)
    }

    override fun beforeUpload(): Completable {
        return createDocumentIfNeeded()
    }

    override fun afterUpload(): Completable {
        return Single.just(submitted)
                .flatMapCompletable {
                    // submitted keeps the entries from being written twice when afterUpload runs
                    // again, and it is set only after updateFields succeeds.
                    if (!it) {
                        flow.updateFields(
                                mapOf(field.name to fileStates.map {
                                    // Every file must have a response by now, and each file gives
                                    // one entry, so two photos produce a list of two
                                    // DocumentFileEntry under the folder's name.
                                    val response = requireNotNull(it.value.value)
                                    DocumentFileEntry(
                                            response.fileId,
                                            it.key.documentFileType
                                    )
                                })
                        )
                            .doOnSuccess { submitted = true }
                            .ignoreElement()
                    } else Completable.complete()
                }
                .doOnComplete(CameraCleanupAction)
    }

    override fun refreshProgress() {
        // Progress here is refreshed by asking the presenter to continue or submit the step.
        flow.continueOrSubmit()
    }

    /**
     * These TypeToken subclasses serve as scope keys through their string form, which Gson renders
     * as the generic type name.
     */
    private class CameraFileListToken : TypeToken<List<PhotoFileToSend>>()

    private class DocumentTypeToken : TypeToken<CreateDocumentBody>()
}
