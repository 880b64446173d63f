/*
 * Uploads proof-of-bank-account files for one payment template. The file list and the template
 * come from the scope at construction, and a missing entry or a template without an id throws at
 * once. Progress is kept per file in a map the base class reads. Size checks go to
 * FileSizeCalculator and uploads to DocumentUploader, both with the template id. Uploading starts
 * when the screen is first shown; on completion the template list is flagged as updated, and
 * refreshProgress opens a success result screen.
 */
package com.zenleza.mockup.transfer.freelancer.bank.verification.upload

import com.zenleza.mockup.api.ErrorResponse
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.model.IntPair
import com.zenleza.mockup.model.ProgressValue
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.DocumentUploader
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResult
import com.zenleza.mockup.ui.photo.upload.UploadPhotoViewModel
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router
import java.io.File

class ProofOfBankAccountUploadViewModel(scope: Scope,
                                        private val calculator: FileSizeCalculator,
                                        private val uploader: DocumentUploader,
                                        attachmentHelper: AttachmentProcessor,
                                        router: Router,
                                        screenFactory: ScreenFactory,
                                        private val dataRepository: ServiceLocator)
    : UploadPhotoViewModel<File, ErrorResponse>(router, screenFactory, attachmentHelper) {

    /**
     * These are kept in this class's own fields so refreshProgress can navigate with them.
     */
    private val router4 = router
    private val screenFactory4 = screenFactory

    /**
     * Initial list of files
     */
    private val files: List<File> = requireNotNull(scope.get(object : TypeToken<List<File>>() {}.toString())) as List<File>

    /**
     * Template info
     */
    private val templateInfo: PaymentTemplate = requireNotNull(scope.get(object : TypeToken<PaymentTemplate>() {}.toString())) as PaymentTemplate

    /**
     * Template ID to upload files
     */
    private val templateId: Int = templateInfo.templateId.let {
        // This throws during construction if the template has no id; the !! that follows only
        // narrows the type.
        Preconditions.checkNotNull(it)
        it!!
    }

    /**
     * Each file starts at 0 of 0 progress with no response; because the map is keyed by File, a
     * file listed twice gets a single entry.
     */
    private val fileStates: MutableMap<File, ProgressValue<ErrorResponse>> = files
            .associateWith { ProgressValue<ErrorResponse>(IntPair(0, 0), null) }
            .toMutableMap()

    /**
     * This returns the same mutable map instance, not a copy.
     */
    override fun getFileStates() = fileStates

    override fun loadFileSize(notCalcFile: File): Single<Int> {
        return calculator.observeSize(notCalcFile, templateId)
    }

    /**
     * A missing response is reported as -1; otherwise the server's errorCode is passed through.
     */
    override fun getStateCode(response: ErrorResponse?): Int {
        return response?.errorCode ?: -1
    }

    override fun uploadFile(notUploadedFile: File): Observable<ProgressValue<ErrorResponse>> {
        return uploader.uploadProofOfBankAccount(notUploadedFile, templateId)
    }

    override fun onUploadComplete() {
        // Unit is only a signal that the templates changed, so other screens can reload them.
        dataRepository.bind(ServiceLocator.DataKey.templatesUpdated(), Unit)
    }

    override fun onCreateShown() {
        super.onCreateShown()
        // The base class handles the screen first, and the upload of the prepared files starts
        // right after.
        runUpload(prepareUpload(false))
    }

    override fun refreshProgress() {
        val linkingResultScope = createScope {
            // visible = true and a separate description distinguish this result from the simpler
            // one used after linking.
            val linkingResult = LinkingResult.Success(DrawableIds.ic_done_blue_circle,
                    ResourceUtils.getString(StringResources.transfer_verification_bank_account_success_title), ResourceUtils.getString(StringResources.transfer_verification_bank_account_success_description),
                    visible = true)
            put(object : TypeToken<LinkingResult>() {}.toString(), linkingResult)
        }
        // This navigates on the main router with the no-animation variant of the result screen.
        router4.navigateTo(screenFactory4.create(ScreenType.LINK_PAYMENT_RESULT_NO_ANIM, linkingResultScope.id.value))
    }
}
