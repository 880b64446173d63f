/*
 * Drives an address create and edit screen: it checks the form read from the view, creates or
 * updates the address through the remote service, then uploads any selected attachments and
 * reports the address id to the navigator. Files picked from the camera or document picker are
 * processed on io threads and shown in the view with a status that changes as they move along.
 * They are kept in attachmentsByDocument, which maps each shown document model to its file source.
 * That map is the shared state read by getPendingAttachments, findBoundDocument and the
 * unsaved-changes check. Edit or create mode is chosen by navigateAction, and the attachment
 * picker exists only after pushScreen has run.
 */
package com.zenleza.mockup.address2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.zenleza.mockup.account.address.AddressDocumentRequest
import com.zenleza.mockup.account.address.AddressUpdateRequest
import com.zenleza.mockup.account.address.PostalAddress
import com.zenleza.mockup.drawable3.ArrayResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.repository2.RemoteService
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.format.AddressLineSplitter
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.attachment2.AttachmentPicker
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.document2.AttachmentResult
import com.zenleza.mockup.document2.Document
import com.zenleza.mockup.document2.DocumentModel
import com.zenleza.mockup.document2.DocumentStatus
import com.zenleza.mockup.document2.FilePayload
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.enrollment.address.form.AddressForm
import com.zenleza.mockup.payment.enrollment.address.AddressValidationError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The overridden picker-view callbacks serve as the screen's actions: showEmpty opens the
 * attachment chooser, showAddress submits the form, hidePage launches the camera or document
 * picker, and showLoading opens the country picker.
 */
internal class AddressEditPresenter(
    private val view: AddressEditView,
    private val interactor: RemoteService,
    private val navigator: CountryPresenter,
    private val dataRepository: ServiceLocator,
    private val appLock: LifecycleTracker
) : BasePresenter(),
    AddressPickerView {

    /**
     * Assigned only in pushScreen, so hidePage and handleAttachmentIntentResult throw if they run
     * before it.
     */
    private lateinit var attachmentIntents: AttachmentPicker
    private val documentsInteractor = resolve(AttachmentProcessor::class.java, null, null)
    /**
     * Loaded documents and failed picks map to sentinel sources from FileSource.factory, which
     * getPendingAttachments filters out so they are never re-uploaded.
     */
    private val attachmentsByDocument = mutableMapOf<DocumentModel, FileSource>()
    /**
     * Id of the address created in create mode, where 0 means not created yet; it is written to
     * the saved state and read back in onRestoreState.
     */
    private var addressId = 0
    /**
     * Country returned by the country picker; while null, the stored or detected country is shown
     * instead.
     */
    private var country: Country? = null
    /**
     * Stays EMPTY in create mode, and hasUnsavedChanges compares against EMPTY to tell the two
     * modes apart.
     */
    private var selectedAddress: AddressInfo = AddressInfo.EMPTY
    /**
     * Makes the server document list load only on the first restore; later restores re-show the
     * keys already in the map.
     */
    private var firstLaunch = true

    /**
     * The request codes passed here are the ones hidePage switches on.
     */
    override fun showEmpty() {
        MaterialDialog(uiContext.dialog!!)
            .listItems(ArrayResourceIds.content_dialog_attachment_items) { _, index, _ ->
                // 20001 opens the document picker, 20000 the camera
                when (index) {
                    0 -> requestPermissions(20001)
                    1 -> requestPermissions(20000)
                }
            }
            .show()
    }

    override fun showAddress(model: AddressForm) {
        // validateAddress returns true when it finds an error, and in strict mode it has already
        // shown each error, so submitting stops here.
        if (validateAddress(model)) return

        view.clearErrors()
        val attachments = getPendingAttachments()

        when (navigateAction) {
            NavigationAction.ACTION_EDIT_ADDRESS -> {
                // Edit mode: changed fields are saved first, and the upload follows from
                // proceedWithUpload; unchanged fields with pending files upload only; otherwise
                // the existing id is reported at once.
                if (isAddressChanged(model, selectedAddress)) {
                    saveEditedAddress(model)
                } else if (attachments.isNotEmpty()) {
                    uploadAddressAttachments(selectedAddress.addressId, attachments)
                } else {
                    navigator.saveItem(
                        selectedAddress.addressId,
                        category = argsCode
                    )
                }
            }

            else -> {
                // Create mode: a nonzero addressId means the address was already created, so a
                // retry uploads or reports it instead of creating a second one.
                if (addressId == 0) {
                    saveNewAddress(model)
                } else if (attachments.isNotEmpty()) {
                    uploadAddressAttachments(addressId, attachments)
                } else {
                    navigator.saveItem(addressId, category = argsCode)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Turns the app lock back on, because hidePage turned it off before launching the picker;
        // results other than RESULT_OK are then ignored.
        appLock.setEnabled(true)
        if (resultCode != Activity.RESULT_OK) return
        handleAttachmentIntentResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only addressId is persisted; the create branch of onRestoreState reads it back.
        SingleBundle(addressId).toBundle().also { bundle -> outState.putAll(bundle) }
    }

    @SuppressLint("SwitchIntDef")
    override fun hidePage(item: Int) {
        appLock.setEnabled(false)
        when (item) {
            20000 -> attachmentIntents.openCamera()
            20001 -> attachmentIntents.openDocumentPicker(true)
        }
    }

    override fun showLoading() {
        // 10024 is the request code of the country picker
        navigator.openCountryPicker(10024)
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        // Every country the provider emits for request 10024 is stored and shown, and the
        // subscription is bound to the lifecycle.
        dataRepository.provider<Country>(10024).subscribe {
            this@AddressEditPresenter.country = it
            view.showCardDetails(it)
        }.also(this::bindToLifecycle)

        when (navigateAction) {
            NavigationAction.ACTION_EDIT_ADDRESS -> {
                view.showErrorResource(StringResources.toolbar_title_editing_address)
                // Edit mode needs an AddressInfo in args; without one the screen shows an error,
                // closes, and the return skips the rest of the restore.
                selectedAddress = SingleBundle.fromBundle(args, AddressInfo::class.java) ?: run {
                    view.showSnackbar(ResourceUtils.getString(StringResources.error_common_unknown))
                    navigator.close()
                    return
                }
                view.showFieldError(selectedAddress)

                // Priority is the picked country, then the address's stored numeric code, then the
                // detected country.
                view.showCardDetails(
                    country ?: Country.findByNumericCode(selectedAddress.countryIsoCode)
                    ?: CountryDetector.instance.getCountry2()
                )
                DeviceUtils.instance.hideKeyboard(uiContext.dialog)

                if (firstLaunch) {
                    firstLaunch = false
                    loadAttachedDocuments()
                } else {
                    if (attachmentsByDocument.isNotEmpty()) {
                        view.focusFirstField()
                    }
                    view.showAddresses(attachmentsByDocument.keys.toList())
                }
            }

            else -> {
                // A nonzero id in the saved state means the address was created before the state
                // was saved, so it is reported and nothing else is set up.
                addressId = SingleBundle.fromBundle(savedState, Int::class.javaObjectType) ?: 0
                if (addressId != 0) {
                    navigator.saveItem(addressId, category = argsCode)
                    return
                }

                view.showErrorResource(StringResources.toolbar_title_create_new_address)
                view.showCardDetails(country ?: CountryDetector.instance.getCountry2())

                // The form is cleared only for ACTION_CREATE_UNVERIFIED_ADDRESS.
                if (navigateAction == NavigationAction.ACTION_CREATE_UNVERIFIED_ADDRESS) {
                    view.clearForm()
                }

                if (firstLaunch) {
                    firstLaunch = false
                } else {
                    view.showAddresses(attachmentsByDocument.keys.toList())
                }
            }
        }
    }

    override fun pushScreen(navigateAction: NavigationAction, bundle: Bundle?) {
        super.pushScreen(navigateAction, bundle)
        attachmentIntents = AttachmentPicker(uiContext.dialog!!, view)
    }

    /**
     * Back is always consumed: either the save-changes dialog opens or the screen closes.
     */
    override fun onBackPressed(): Boolean {
        if (hasUnsavedChanges()) {
            showSaveChangesDialog()
            return true
        }
        navigator.close()
        return true
    }

    /**
     * Strict is false, so the checks show no errors. In create mode a form that passes them counts
     * as unsaved; in edit mode it counts as unsaved when it has changed and passes, or when files
     * are pending. Example: in create mode with an empty city the form fails the check, so back
     * closes without asking.
     */
    private fun hasUnsavedChanges(): Boolean {
        val address = view.readForm()
        val attachments = getPendingAttachments()

        if (selectedAddress == AddressInfo.EMPTY && !validateAddress(address, false)) {
            return true
        }

        if (selectedAddress != AddressInfo.EMPTY && isAddressChanged(
                address,
                selectedAddress
            ) && !validateAddress(address, false)
        ) {
            return true
        }

        if (selectedAddress != AddressInfo.EMPTY && attachments.isNotEmpty()) {
            return true
        }

        return false
    }

    private fun showSaveChangesDialog() {
        MaterialDialog(uiContext.dialog!!).show {
            title(StringResources.dialog_title_save_changes_address)
            message(StringResources.dialog_body_save_changes_address)
            positiveButton(StringResources.dialog_btn_save_changes_address_ok) {
                // Saving reruns the normal submit path with the current form contents.
                showAddress(this@AddressEditPresenter.view.readForm())
            }
            negativeButton(StringResources.dialog_btn_save_changes_address_cancel) {
                navigator.close()
            }
        }
    }

    private fun isAddressChanged(
        address: AddressForm,
        initial: AddressInfo
    ): Boolean {
        // Any differing field makes this true; the form's address text is compared with
        // initial.toString(), and the country is compared by numeric code.
        return (address.address != initial.toString() ||
            address.city != initial.city ||
            address.location?.numericCode != initial.countryIsoCode ||
            address.postcode != initial.postalCode ||
            address.region != initial.county)
    }

    private fun validateAddress(
        address: AddressForm,
        strict: Boolean = true
    ): Boolean {
        // Every check runs even after a failure, so strict mode shows all errors at once, and the
        // result is true when any check failed.
        var result = false

        if (TextValidator.isEmpty(address.region)) {
            result = true
            reportAddressError(AddressValidationError.EMPTY_REGION, strict)
        }

        if (TextValidator.isEmpty(address.city)) {
            result = true
            reportAddressError(AddressValidationError.EMPTY_CITY, strict)
        }

        if (TextValidator.isEmpty(address.postcode)) {
            result = true
            reportAddressError(AddressValidationError.EMPTY_POSTCODE, strict)
        }

        // For CountryRU the postcode may hold only digits, hyphens and spaces, 1 to 9 characters;
        // other countries also allow letters. Example: "AB1 2CD" passes for other countries but
        // fails for CountryRU.
        val postcodeRegex = if (address.location == Country.CountryRU) {
            Regex("^[0-9- ]{1,9}$")
        } else {
            Regex("^[A-Za-z0-9- ]{1,9}$")
        }
        if (!postcodeRegex.matches(address.postcode!!)) {
            result = true
            reportAddressError(AddressValidationError.INVALID_POSTCODE, strict)
        }

        if (TextValidator.isEmpty(address.address)) {
            result = true
            reportAddressError(AddressValidationError.EMPTY_ADDRESS, strict)
        }

        return result
    }

    private fun reportAddressError(error: AddressValidationError, reportImmediately: Boolean) {
        if (!reportImmediately) return
        view.showValidationError(error)
    }

    private fun saveNewAddress(address: AddressForm) {
        val parts = AddressLineSplitter.splitAddress(address.address!!)
        PostalAddress.Builder()
            .apply {
                setAddressLine1(parts[0])
                setAddressLine2(parts[1])
                setAddressLine3(parts[2])
                setCity(address.city)
                setPostalCode(address.postcode)
                setCountryIsoCode(address.location!!.numericCode)
                setCounty(address.region)
            }
            .build()
            .let { request -> interactor.countMatches(request).subscribeMaybe(
                {
                    // Storing the new id sends a later resubmit to the upload branch of
                    // showAddress rather than creating the address again.
                    addressId = it
                    navigator.saveItem(addressId, false, argsCode)
                    proceedWithUpload(addressId)
                },
                { view.showCity(it.message) }
            )}.also(::bindToLifecycle)
    }

    private fun saveEditedAddress(address: AddressForm) {
        val parsed = AddressLineSplitter.splitAddress(address.address!!)
        val request = AddressUpdateRequest(
            selectedAddress.addressId,
            address.location!!.numericCode,
            address.city,
            address.postcode,
            parsed[0],
            parsed[1],
            parsed[2],
            address.region
        )

        interactor.submitRequest(request).subscribeCompletable(
            {
                // Rebuilds selectedAddress from the submitted values so that later change checks
                // compare against what was saved; null city, region and postcode become empty
                // strings.
                selectedAddress = AddressInfo(
                    addressId = selectedAddress.addressId,
                    countryIsoCode = address.location!!.numericCode,
                    city = address.city ?: "",
                    county = address.region ?: "",
                    addressLine1 = parsed[0]!!,
                    addressLine2 = parsed[1],
                    addressLine3 = parsed[2],
                    postalCode = address.postcode ?: "",
                )
                view.showFieldError(selectedAddress)
                view.showCardDetails(
                    Country.findByNumericCode(selectedAddress.countryIsoCode)
                        ?: CountryDetector.instance.getCountry2()
                )
                view.focusFirstField()
                navigator.saveItem(selectedAddress.addressId, false, argsCode)
                proceedWithUpload(selectedAddress.addressId)
            },
            { view.showCity(it.message) }
        ).also(::bindToLifecycle)
    }

    private fun loadAttachedDocuments() {
        view.showProgress()
        interactor.fetchCategories().subscribeMaybe(
            { documents ->
                view.hideProgress()
                // Only documents whose addressId matches this address are kept; each is marked
                // UPLOADED and bound to the fileApi19Source sentinel, so it is shown but never
                // offered for upload.
                documents.asSequence()
                    .filter { it.addressId == selectedAddress.addressId }
                    .map {
                        DocumentModel(
                            it,
                            DocumentStatus(
                                DocumentStatus.ProcessingState.UPLOADED,
                                reason = ResourceUtils.getString(StringResources.document_status_uploaded)
                            )
                        ).also { document -> attachmentsByDocument[document] = FileSource.factory.fileApi19Source }
                    }
                    .toList()
                    .takeIf { it.isNotEmpty() }
                    ?.also {
                        view.focusFirstField()
                        view.showAddresses(it)
                    }
            },
            {
                // The error dialog's action calls this method again, which retries the whole load.
                view.showDialog(it.message) { loadAttachedDocuments() }
            }
        ).also(::bindToLifecycle)
    }

    private fun handleAttachmentIntentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For each picked file the document is first shown as WAITING_IN_QUEUE, then as PROGRESS,
        // then as READY once processed; a file is dropped if the dialog is gone. Example: two
        // picked files show as one batch of two via showSuggestions, then each moves through the
        // later steps on its own.
        attachmentIntents.attachmentsResult(requestCode, resultCode, data).toObservable()
                .subscribeOn(Schedulers.io())
                .map { attachments ->
                    attachments.map {
                        // first is the picked source and second is its document model;
                        // prepareAttachment may already mark it ERROR if the source is a sentinel.
                        Pair(
                            second = prepareAttachment(
                                it,
                                DocumentStatus(
                                    DocumentStatus.ProcessingState.WAITING_IN_QUEUE,
                                    reason = ResourceUtils.getString(StringResources.document_status_preprocess_in_queue)
                                )
                            ),
                            first = it
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { attachments -> view.showSuggestions(attachments.map { it.second }) }
                .observeOn(Schedulers.io())
                .flatMap(FlattenListFunction)
                .filter { uiContext.dialog != null }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The status object is changed in place, so the document instance the view
                    // already shows is updated.
                    it.second.status.also { status ->
                        status.processing = DocumentStatus.ProcessingState.PROGRESS
                        status.reason = null
                    }
                    view.addAddress(it.second)
                }
                .observeOn(Schedulers.io())
                .flatMap { attachment ->
                    documentsInteractor.processAttachment(attachment.first, uiContext.dialog!!, false, 10485760, true)
                            .map { transformed ->
                                attachment.second.status.also { status ->
                                    status.processing = DocumentStatus.ProcessingState.READY
                                    status.reason = ResourceUtils.getString(StringResources.document_status_preprocess_ready)
                                }

                                // Passing attachment.second as target reuses the same model
                                // instance and gives it the processed source.
                                Pair(transformed, prepareAttachment(transformed, attachment.second.status, attachment.second))
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { (_, document) -> view.addAddress(document) }
                .subscribe({ attachmentsByDocument[it.second] = it.first }, {
                    // An error ends the whole stream, so files not yet processed are not handled.
                    view.showSnackbar(ResourceUtils.getString(StringResources.error_common_unknown))
                })
                .addTo(disposables)
    }

    /**
     * Uploads the given attachments to an address.
     *
     * @param address id of the address to attach documents to
     * @param attachments files to upload
     */
    private fun uploadAddressAttachments(address: Int, attachments: List<FileSource>) {
        val requests = attachments.map {
            AddressDocumentRequest(
                    address,
                    DocumentType.ADDRESS,
                    file = FilePayload(it.name!!, it.label!!),
                    attachment = it
            )
        }
        // applyUploadResult returns 1 for each failure, so this counter ends as the request count
        // minus the failures. Example: 3 requests with 1 failure leave 2, which triggers
        // focusFirstField, passes false to saveItem and shows the snackbar; with no failure it
        // stays 3.
        var errors = requests.size

        // The uploads are merged, and each result is handled as soon as it arrives.
        Single.merge(requests.map(interactor::fetchPage))
                .subscribeMaybe(
                        { result -> errors -= applyUploadResult(result) },
                        IgnoreErrorAction,
                        {
                            // Runs once every upload has finished.
                            documentsInteractor.release()

                            view.hideEmpty()
                            if (errors != 0) view.focusFirstField()

                            navigator.saveItem(address, errors == requests.size, argsCode)

                            if (errors != requests.size) {
                                view.showSnackbar(ResourceUtils.getString(StringResources.addresses_attach_document_failed_for_any))
                            }
                        })
                .also(this::bindToLifecycle)
    }

    /**
     * @param attachment server response
     * @return `1` if the upload of a bound document failed, otherwise `0`
     */
    private fun applyUploadResult(attachment: AttachmentResult): Int {
        // A success returns 0 whether or not a bound document is found; a failure counts as 1 only
        // when a bound document exists to be marked ERROR.
        return if (attachment.success) {
            findBoundDocument(attachment.attachment)?.also {
                it.status.processing = DocumentStatus.ProcessingState.UPLOADED
                it.status.reason = ResourceUtils.getString(StringResources.document_status_uploaded)
                it.status.detail = null
                view.addAddress(it)
            }
            0
        } else {
            findBoundDocument(attachment.attachment)?.let {
                it.status.processing = DocumentStatus.ProcessingState.ERROR
                it.status.detail = attachment.error?.message
                view.addAddress(it)
                1
            } ?: 0
        }
    }

    /**
     * Transform a [FileSource] item that corresponds to chooser actions or
     * returned as result from file/photo attach.
     *
     * @param attachment original file source
     * @param status status info
     * @param target if not null, writes provided [status] to that object
     */
    private fun prepareAttachment(
            attachment: FileSource,
            status: DocumentStatus,
            target: DocumentModel? = null
    ): DocumentModel {
        // Each sentinel source forces the ERROR state with its own detail message.
        if (attachment == FileSource.factory.fileApi19Source) {
            status.processing = DocumentStatus.ProcessingState.ERROR
            status.detail = ResourceUtils.getString(StringResources.document_status_preprocess_error_unknown)
        }

        if (attachment == FileSource.factory.photoSource) {
            status.processing = DocumentStatus.ProcessingState.ERROR
            status.detail = String.format(ResourceUtils.getString(StringResources.error_snackbar_common_attachment_too_big), 10)
        }

        if (attachment == FileSource.factory.fileApi11Source) {
            status.processing = DocumentStatus.ProcessingState.ERROR
            status.detail = ResourceUtils.getString(StringResources.error_snackbar_support_chat_attachment_file_unsupported)
        }

        // With a target, only its status is replaced; without one, a new model is created.
        return target?.also { it.status = status } ?: createDocument(attachment, status)
    }

    /**
     * Uploads the pending attachments to the saved address,
     * or closes the screen if there are none.
     *
     * @param address id of the saved address
     */
    private fun proceedWithUpload(address: Int) {
        val attachments = getPendingAttachments()
        if (attachments.isEmpty()) {
            navigator.close()
        } else {
            uploadAddressAttachments(address, attachments)
        }
    }

    /**
     * @return list of [FileSource] with [DocumentStatus.ProcessingState.READY]
     * or [DocumentStatus.ProcessingState.ERROR] processing state
     */
    private fun getPendingAttachments(): List<FileSource> {
        // Keeps files that are both selected in the view and in the map, are not sentinels, and
        // are READY or ERROR, so failed uploads are sent again; UPLOADED, queued or in-progress
        // documents are left out.
        return view.getSelectedAddresses()
            .let { selected -> attachmentsByDocument.filterKeys { it in selected } }
            .filterNot {
                it.value == FileSource.factory.fileApi19Source ||
                    it.value == FileSource.factory.fileApi11Source ||
                    it.value == FileSource.factory.photoSource
            }
            .filter { (document, _) ->
                document.status.processing == DocumentStatus.ProcessingState.READY ||
                    document.status.processing == DocumentStatus.ProcessingState.ERROR
            }.values.toList()
    }

    private fun createDocument(attachment: FileSource, state: DocumentStatus): DocumentModel {
        // The document is built from the file name only.
        return DocumentModel(Document(attachment.name), state)
    }

    private fun findBoundDocument(attachment: FileSource): DocumentModel? {
        // Matches by value equality and returns the first match, so if one source is bound to two
        // documents only one is updated.
        return attachmentsByDocument.filterValues { it == attachment }.keys.firstOrNull()
    }
}
