package com.zenleza.mockup.document.api;

import com.zenleza.mockup.core.domain.model.common.DocumentType;
import com.zenleza.mockup.core.domain.model.common.VerificationListResponse;
import com.zenleza.mockup.core.domain.model.common.VerificationRequest;
import com.zenleza.mockup.document.CreateVerificationDocumentRequest;
import com.zenleza.mockup.document.DocumentTypeBody;
import com.zenleza.mockup.document.DocumentTypesResponse;

import java.util.List;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Verification document operations. Session calls take an integer session id, while details are
 * looked up by a string id and a document type.
 */
public interface DocumentRepository {
    @NotNull
    m.c.a.b.b openSession(int sessionId, @NotNull CreateVerificationDocumentRequest request);

    @NotNull
    q_2<VerificationListResponse> observeStatus();

    @NotNull
    m.c.a.b.b submitRequest(@NotNull DocumentTypeBody request);

    /**
     * May return null, so callers must check it before iterating.
     */
    @Nullable
    List<VerificationRequest> getDocuments();

    @NotNull
    q_2<DocumentTypesResponse> fetchDetails(@NotNull String id, @NotNull DocumentType type);

    @NotNull
    m.c.a.b.b cancelSession(int verificationSession);
}
