package com.zenleza.mockup.document.api;

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType;
import com.zenleza.mockup.document.UploadDocumentFileResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches the uploaded file for one photo type of a given verification session.
 */
public interface DocumentSource {

    @NotNull
    q_2<UploadDocumentFileResponse> fetchDocument(
            @NotNull String accountId,
            @NotNull DocumentPhotoType photoType,
            int verificationSessionId);
}
