/*
 * Reactive contract for document verification work: opening and cancelling a session by integer
 * id, submitting a document type request, reading a status list, and fetching details for an id
 * and document type.
 */
package com.zenleza.mockup.document.api;

import com.zenleza.mockup.core.domain.model.common.DocumentType;
import com.zenleza.mockup.core.domain.model.common.VerificationListResponse;
import com.zenleza.mockup.core.domain.model.common.VerificationRequest;
import com.zenleza.mockup.document.CreateVerificationDocumentRequest;
import com.zenleza.mockup.document.DocumentTypeBody;
import com.zenleza.mockup.document.DocumentTypesResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DocumentRepository {
    @NotNull
    io.reactivex.rxjava3.core.Completable openSession(int sessionId, @NotNull CreateVerificationDocumentRequest request);

    @NotNull
    Single<VerificationListResponse> observeStatus();

    @NotNull
    io.reactivex.rxjava3.core.Completable submitRequest(@NotNull DocumentTypeBody request);

    /**
     * Unlike the other members this call is synchronous and may return null, so callers must
     * handle a missing list.
     */
    @Nullable
    List<VerificationRequest> getDocuments();

    @NotNull
    Single<DocumentTypesResponse> fetchDetails(@NotNull String id, @NotNull DocumentType type);

    @NotNull
    io.reactivex.rxjava3.core.Completable cancelSession(int verificationSession);
}
