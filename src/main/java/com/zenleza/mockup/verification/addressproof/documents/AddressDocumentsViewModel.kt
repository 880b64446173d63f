/*
 * Drives the address-proof document step: it takes view events, turns picked attachments into
 * processed files for the view, and opens the upload or photo-viewer screen. The fields hold
 * document type, subtype, photo type and index. handleModel fills them for each Reset state the
 * presenter emits, and until then they stay null or zero. Attachment handling expects a
 * LoadingAction before the matching ActivityResultAction. The first turns the progress dialog on
 * and disables appLocker, and the second turns appLocker back on and later hides the dialog.
 * Uploading needs documentSource, so a Reset carrying files info must arrive before the documents
 * can be sent.
 */
package com.zenleza.mockup.verification.addressproof.documents

import android.app.Activity
import android.content.Intent
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.document.CreateDocumentBody
import com.zenleza.mockup.attachment2.AttachmentPicker
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.enrollment.document.DocumentType as DocumentSubType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.ui.photo.camera.file.PhotoFileToSend
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.parent.steps.addressProofFile
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import ru.terrakok.cicerone.Router

/**
 * flow is used only in init to subscribe to Reset states and is not kept as a property.
 */
internal class AddressDocumentsViewModel(
    private val appMessages: SnackbarHost,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val attachmentIntents: AttachmentPicker,
    private val attachmentHelper: AttachmentProcessor,
    private val appLocker: LifecycleTracker,
    flow: VerificationPresenter
) : UpdatesViewModel<DocumentAction, AddressDocumentsAction>() {

    /**
     * These four values are written only by handleModel and are read later when uploading or when
     * tagging added attachments.
     */
    private var verificationInfo: DocumentType? = null
    private var addressInfo: DocumentSubType? = null
    private var documentSource: DocumentPhotoType? = null
    /**
     * Taken from filesInfo.max and sent with every AttachmentAdded update.
     */
    private var documentIndex: Int = 0

    init {
        // handleModel runs once for each Reset state that flow delivers, so a later Reset
        // overwrites the earlier values.
        flow.getStateFor(StepAction.Reset::class.java)
                .subscribe { reset -> handleModel(reset) }
                .bindToLifecycle()
    }

    override fun handleAction(action: DocumentAction) {
        when (action) {
            is DocumentAction.AppNotFoundAction ->
                appMessages.showSnackbar(R.string.warning_toast_cannot_resolve_app.getString())

            is DocumentAction.ViewPhotoAction ->
                openPhotoViewer(action.file)

            is DocumentAction.LoadingAction ->
                startLoading()

            is DocumentAction.ActivityResultAction -> handleAttachmentResult(action.requestCode, action.resultCode, action.data)

            is DocumentAction.UploadDocumentsAction -> uploadDocuments(action.documents)
        }
    }

    /**
     * An empty list shows the instructions message. A non-empty list while documentSource is still
     * null does nothing at all.
     */
    private fun uploadDocuments(documents: List<FileSource>) {
        if (documents.isNotEmpty()) {
            documentSource?.let { documentSource ->
                val scope = createScope {
                    // Entries without a file become null, so two documents where the second has no
                    // file map to [PhotoFileToSend(path, source), null]. That is why the list type
                    // is nullable.
                    val photoList = documents.map { document ->
                        document.file?.let { file -> PhotoFileToSend(file.absolutePath, documentSource) }
                    }
                    set(object : TypeToken<List<PhotoFileToSend?>>() {}.toString(), photoList)

                    // verificationInfo and addressInfo can still be null here if no Reset with
                    // address-proof fields has arrived.
                    val createBody = CreateDocumentBody(verificationInfo, addressInfo)
                    set(object : TypeToken<CreateDocumentBody>() {}.toString(), createBody)
                }
                router.navigateTo(screenFactory.createScreen(ScreenType.VERIFICATION_UPLOAD, scope.build().toBundle()))
            }

        } else {
            showMessage(R.string.address_instructions_description.getString())
        }
    }

    /**
     * appLocker stays disabled until handleAttachmentResult turns it back on.
     */
    private fun startLoading() {
        appLocker.setEnabled(false)
        postProgressDialogVisible(true, DeferringStrategy)
    }

    private fun handleAttachmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This is re-enabled before the result code is checked, so a cancelled pick also undoes
        // startLoading.
        appLocker.setEnabled(true)
        if (resultCode != Activity.RESULT_OK) {
            postProgressDialogVisible(false, DeferringStrategy)
            return
        }
        // Each FileSource in the picked list becomes its own emission, and each one is processed
        // separately.
        attachmentIntents.attachmentsResult(requestCode, resultCode, data)
                .flatMapObservable(DocumentsToObservable)
                // 30 MB upper limit for a single attachment
                .flatMap { attachmentHelper.processAttachment(it, appContext(), false, 31_457_280, true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ attachment ->
                    if (attachment == FileSource.factory.empty_type) {
                        showMessage(R.string.error_snackbar_support_chat_attachment_file_unsupported.getString())
                    } else if (attachment == FileSource.factory.empty_compression) {
                        postViewUpdateImmediately(AddressDocumentsAction.FileSizeError)
                    } else {
                        postViewUpdateImmediately(AddressDocumentsAction.AttachmentAdded(attachment, documentIndex))
                    }
                    // The progress dialog is hidden after every item, after an error and on
                    // completion. An empty pick therefore hides it only through the completion
                    // callback.
                    postProgressDialogVisible(false, DeferringStrategy)
                }, {
                    showMessage(R.string.error_common_unknown.getString())
                    postProgressDialogVisible(false, DeferringStrategy)
                }, {
                    postProgressDialogVisible(false, DeferringStrategy)
                })
                .bindToLifecycle()
    }

    /**
     * Only the first filesInfo entry is used. If there is none, the type fields are still updated
     * but documentIndex and documentSource keep their old values.
     */
    private fun handleModel(reset: StepAction.Reset) {
        reset.step.fields?.addressProofFile()?.let {
            verificationInfo = it.documentType
            addressInfo = it.documentSubType

            it.filesInfo?.firstOrNull()?.let { filesInfo ->
                documentIndex = filesInfo.max
                documentSource = filesInfo.fileType
            }
        }
    }

    /**
     * With a null file, only the navigation action goes into the scope.
     */
    private fun openPhotoViewer(file: File?) {
        val scope = createScope {
            if (file != null) set(object : TypeToken<File>() {}.toString(), file)
            set(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.IMAGE_VIEWER_FILE)
        }
        router.navigateTo(screenFactory.createScreen(ScreenType.PHOTO_VIEWER, scope.build().toBundle()))
    }

    /**
     * This is a stateless singleton that flattens the list into one emission per element. An empty
     * list completes without emitting anything.
     */
    private object DocumentsToObservable : Function<List<FileSource>, ObservableSource<out FileSource>> {
        override fun apply(documents: List<FileSource>): ObservableSource<out FileSource> = Observable.fromIterable(documents)
    }

}
