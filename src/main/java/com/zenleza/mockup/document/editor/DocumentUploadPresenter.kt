/*
 * Runs the identity-document upload: it restores the document type and country from a shared
 * scope, checks the number and expiry the user enters, builds a verification request, then
 * photographs and uploads each required file type one at a time. Each upload adds its file id and
 * advances currentIndex. When the list is used up, the ids go into the request, status is checked,
 * an open verification request is reused or a new one is created, a session is opened on it and
 * then cancelSession is called.
 */
package com.zenleza.mockup.document.editor

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.ApprovalStatus
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.core.domain.model.common.ProfileUpdateType
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.document.CreateDocumentAdditionalData
import com.zenleza.mockup.document.CreateVerificationDocumentRequest
import com.zenleza.mockup.document.DocumentType as DocumentType2
import com.zenleza.mockup.document.DocumentTypeBody
import com.zenleza.mockup.document.R
import com.zenleza.mockup.document.api.DocumentRepository
import com.zenleza.mockup.document.api.DocumentSource
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.verification2.DocumentChecks.isApprovedFlagged
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Date

class DocumentUploadPresenter(
    private val view: EditorPageView,
    private val navigator: CameraView2,
    private val scope: Scope,
    private val userRepository: ProfileSource,
    private val interactor: DocumentRepository,
    private val fileInteractor: DocumentSource,
    private val dataRepository: ServiceLocator
) : BasePresenter(), RecordSaver {

    private lateinit var country: Country2
    private lateinit var document: DocumentType2
    /**
     * Position in documents of the photo type being captured; it only moves after a successful
     * upload, so after a failed upload the next picture goes to the same type.
     */
    private var currentIndex: Int = 0
    /**
     * Set from isApprovedFlagged on restore; true drops SELFIE from documents and submits
     * UPDATE_DOCUMENT instead of KYC.
     */
    private var isUpdate: Boolean = false

    private lateinit var documentRequest: CreateVerificationDocumentRequest

    private val documentType = DocumentType.IDENTITY_DOCUMENT
    /**
     * File ids in upload order, given as-is to documentRequest.fileIds.
     */
    private val uploadedIds = ArrayList<Int>()
    // 1820 days from now
    private val expiryTimeMillis = System.currentTimeMillis() + 157248000000L

    /**
     * Recomputed on every read, so document and isUpdate must be set first; e.g. three required
     * types including SELFIE give two entries when isUpdate is true, and currentIndex then runs
     * from 0 to 1.
     */
    private val documents: List<DocumentPhotoType>
        get() {
            return if (isUpdate) {
                document.requiredFileTypes.filter { it != DocumentPhotoType.SELFIE }
            } else {
                document.requiredFileTypes
            }
        }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // Keys must match the TypeToken strings the scope was filled with; requireNotNull throws
        // IllegalArgumentException when an entry is absent.
        document = requireNotNull(scope.get(object : TypeToken<DocumentType2>() {}.toString())) as DocumentType2
        country = requireNotNull(scope.get(object : TypeToken<Country2>() {}.toString())) as Country2

        val userData = userRepository.profile
        assertNotNull(userData)
        isUpdate = userData.isApprovedFlagged
        view.showEditor(document, userData!!, country)

        // For a passport from CountryRU or CountryUA the editor is cleared; for other countries it
        // keeps what showEditor filled in.
        if (document.subType == com.zenleza.mockup.payment.enrollment.document.DocumentType.PASSPORT) {
            when (country) {
                Country2.CountryRU -> view.clearAll()
                Country2.CountryUA -> view.clearAll()
                else -> {

                }
            }
        }

        // Restores a request built before recreation, so an upload that finishes afterwards can
        // still set its fileIds.
        if (savedInstanceState != null) {
            savedInstanceState.getBundle(STATE_DOCUMENT_REQUEST)?.let {
                SingleBundle.fromBundle(it, CreateVerificationDocumentRequest::class.java)
            }?.let {
                documentRequest = it
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on each resume; every picture path is uploaded as the photo type at
        // currentIndex.
        bindToLifecycle(dataRepository.provider<String>(ServiceLocator.picturePathKey()).subscribe { picturePath ->
            val documentFileType = documents[currentIndex]
            uploadFile(picturePath, documentFileType)
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Reading an unset lateinit throws, and before saveRecord there is no request to save.
        if (this::documentRequest.isInitialized) {
            outState.putBundle(STATE_DOCUMENT_REQUEST, SingleBundle(documentRequest).toBundle())
        }
    }

    /**
     * Validates, builds documentRequest, then asks for permission; the upload loop starts only
     * when hidePage gets the permission code.
     */
    override fun saveRecord(docNumber: String, hasExpiry: Boolean, expires: Date?) {
        if (!validateInput(docNumber, hasExpiry, expires)) {
            return
        }

        // With hasExpiry true the user's date is sent; with false, nothing is sent for CountryRU
        // or CountryUA, and other countries get the fixed date computed when the presenter was
        // created.
        val toSend = when (hasExpiry) {
            false -> {
                when (country) {
                    Country2.CountryRU -> null
                    Country2.CountryUA -> null
                    else -> Date(expiryTimeMillis)
                }
            }
            else -> expires
        }

        val additionalData = CreateDocumentAdditionalData(country.numericCode, toSend?.let { DateFormatter.formatApiDate(it) }, docNumber)

        documentRequest = CreateVerificationDocumentRequest(documentType, subType = document.subType, additionalData = additionalData)
        requestPermissions(REQUEST_PERMISSION_DIALOG_CODE)
    }

    override fun hidePage(page: Int) {
        // Other page ids are ignored, so only the permission dialog moves the flow on.
        if (page == REQUEST_PERMISSION_DIALOG_CODE) {
            processNextDocument()
        }
    }

    /**
     * Both checks always run, so an empty number and a missing required expiry are reported
     * together; either one makes saveRecord stop.
     */
    private fun validateInput(docNumber: String, hasExpiry: Boolean, expires: Date?): Boolean {
        var isValidData = true
        if (docNumber.isEmpty()) {
            isValidData = false
            view.showPage(R.string.error_edittext_common_empty)
        }

        if (hasExpiry && expires == null) {
            isValidData = false
            view.hidePage(R.string.error_edittext_common_data_incorrect)
        }
        return isValidData
    }

    private fun processNextDocument() {
        val docList = documents
        // While currentIndex is inside the list, the camera opens for that type and the picture
        // comes back through the subscription made in onResume; past the end, the collected ids go
        // into the request.
        if (docList.size > currentIndex) {
            navigator.openCamera(DocumentType.IDENTITY_DOCUMENT, document.subType, docList[currentIndex])
        } else {
            documentRequest.fileIds = uploadedIds
            syncUser()
        }
    }

    private fun sendVerifyRequest(sessionId: Int) {
        // Runs after the session is opened; on success control returns through
        // navigator.onContinue, and the progress dialog is hidden here only on error.
        val completable = interactor.cancelSession(sessionId)
            .doOnSubscribe { view.showProgressDialog() }
            .doOnError { view.hideProgressDialog() }

        bindToLifecycle(completable.subscribeCompletable({
            navigator.onContinue()
        }) {
            view.showMessage(it.message)
        })
    }

    private fun syncUser() {
        // Progress is hidden on any terminal signal; submitVerification runs from the success
        // callback.
        interactor.observeStatus()
            .doOnSubscribe { view.showProgressDialog() }
            .doOnEvent { _, _ -> view.hideProgressDialog() }
            .subscribeMaybe({
                submitVerification()
            }, {
                view.showMessage(it.message)
            }).addTo(lifecycleDisposables)
    }

    /**
     * Если есть незавершённая заявка, загрузить документ в неё,
     * иначе создать новую заявку
     */
    private fun submitVerification() {
        // Any status other than REJECTED or APPROVED counts as open, so only a missing, rejected
        // or approved latest document leads to a new request.
        val document = DocumentChecks.findHighest(interactor.getDocuments())
        when {
            document == null || document.status == ApprovalStatus.REJECTED || document.status == ApprovalStatus.APPROVED -> {
                val value = when (isUpdate) {
                    true -> DocumentTypeBody(ProfileUpdateType.UPDATE_DOCUMENT)
                    false -> DocumentTypeBody(ProfileUpdateType.KYC)
                }
                bindToLifecycle(interactor.submitRequest(value)
                    .doOnSubscribe { view.showProgressDialog() }
                    .doOnError { view.hideProgressDialog() }
                    .subscribeCompletable({
                        // Runs the lookup again so the newly created request is found and the else
                        // branch opens a session on it.
                        submitVerification()
                    }) {
                        view.showSnackbar(it.message, 1)
                    })
            }
            else -> {
                bindToLifecycle(interactor.openSession(document.id, documentRequest)
                    .doOnSubscribe { view.showProgressDialog() }
                    .doOnError { view.hideProgressDialog() }
                    .subscribeCompletable({
                        sendVerifyRequest(document.id)
                    }) {
                        view.hideProgressDialog()
                        view.showMessage(it.message)
                    })
            }
        }
    }

    private fun uploadFile(path: String, type: DocumentPhotoType) {
        // 30 MB size limit
        bindToLifecycle(fileInteractor.fetchDocument(path, type, 31457280).doOnSubscribe {
            view.showProgressDialog()
        }.doOnEvent { _, _ ->
            view.hideProgressDialog()
        }.subscribeMaybe({
            uploadedIds.add(it.fileId)

            // E.g. with two required types, the first success moves the index to 1 and opens the
            // camera for the second; the second success moves it to 2, so the ids go into the
            // request and syncUser runs.
            currentIndex++
            if (documents.size > currentIndex) {
                processNextDocument()
            } else {
                documentRequest.fileIds = uploadedIds
                syncUser()
            }
        }, {
            view.hideProgressDialog()
            view.showSnackbar(it.message)
        }))
    }

    companion object {
        private const val STATE_DOCUMENT_REQUEST = "document_request"
        /**
         * Passed to requestPermissions and matched again in hidePage.
         */
        private const val REQUEST_PERMISSION_DIALOG_CODE = 20000
    }
}
