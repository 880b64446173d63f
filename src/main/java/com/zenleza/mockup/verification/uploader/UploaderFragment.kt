/*
 * Screen that uploads a file within the verification flow. It assembles its UploaderViewModel from
 * the parent flow's view model, the current scope, the parent router and services from
 * DependencyLocator.
 */
package com.zenleza.mockup.verification.uploader

import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.document.UploadDocumentFileResponse
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.network.DocumentUploader
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.ui.photo.camera.file.FileToSend
import com.zenleza.mockup.ui.photo.upload.UploadPhotoFragment
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.steps.LockAwareApiClient

class UploaderFragment : UploadPhotoFragment<FileToSend, UploadDocumentFileResponse>() {

    /**
     * Resolved from a parent on first use, which happens when createViewModel reads its flow.
     */
    private val flowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }

    override fun onBackPressed(): Boolean {
        // Back sends the whole task to the background and returns true, so the press counts as
        // handled.
        activity?.moveTaskToBack(false)
        return true
    }

    override fun createViewModel(): UploaderViewModel {
        return UploaderViewModel(
            DocumentUploader(DependencyLocator.resolve(AuthService::class.java, null, null)),
            FileSizeCalculator(),
            flowViewModel.flow,
            getScopeNotNull(),
            LockAwareApiClient(),
            parentRouter,
            DependencyLocator.resolve(ScreenFactory::class.java, null, null),
            DependencyLocator.resolve(AttachmentProcessor::class.java, null, null)
        )
    }
}
