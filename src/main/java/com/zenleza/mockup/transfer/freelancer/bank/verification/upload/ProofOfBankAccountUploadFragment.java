/*
 * Builds the view model behind a photo-upload screen typed to File items and ErrorResponse errors,
 * passing in a fresh size calculator, an uploader, and services from the dependency locator.
 */
package com.zenleza.mockup.transfer.freelancer.bank.verification.upload;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.api.ErrorResponse;
import com.zenleza.mockup.contracts.AttachmentProcessor;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.network.DocumentUploader;
import com.zenleza.mockup.scope.ScopeExtensionsKt;
import com.zenleza.mockup.ui.photo.upload.UploadPhotoFragment;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class ProofOfBankAccountUploadFragment extends UploadPhotoFragment<File, ErrorResponse> {
    @Override
    @NotNull
    public ProofOfBankAccountUploadViewModel createViewModel() {
        // Each call creates new FileSizeCalculator and DocumentUploader instances, the uploader
        // wrapping the located AuthService, while the attachment processor, screen factory and
        // service locator are resolved from the dependency locator.
        return new ProofOfBankAccountUploadViewModel(
                ScopeExtensionsKt.getScopeNotNull(this),
                new FileSizeCalculator(),
                new DocumentUploader(DependencyLocator.resolve(AuthService.class, null, null)),
                DependencyLocator.resolve(AttachmentProcessor.class, null, null),
                getActivityRouter(),
                DependencyLocator.resolve(ScreenFactory.class, null, null),
                DependencyLocator.resolve(ServiceLocator.class, null, null)
        );
    }
}
