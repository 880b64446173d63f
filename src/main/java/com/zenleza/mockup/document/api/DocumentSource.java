/*
 * Contract for one reactive call that yields an upload document file response for an account id, a
 * photo type and an integer verification session id.
 */
package com.zenleza.mockup.document.api;

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType;
import com.zenleza.mockup.document.UploadDocumentFileResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface DocumentSource {

    @NotNull
    Single<UploadDocumentFileResponse> fetchDocument(
            @NotNull String accountId,
            @NotNull DocumentPhotoType photoType,
            int verificationSessionId);
}
