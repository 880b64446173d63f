/*
 * Remote calls around addresses and documents: a document list, an address update request, a match
 * count for a postal address, and an attachment page for a document request.
 */
package com.zenleza.mockup.repository2;

import com.zenleza.mockup.account.address.AddressDocumentRequest;
import com.zenleza.mockup.account.address.AddressUpdateRequest;
import com.zenleza.mockup.account.address.PostalAddress;
import com.zenleza.mockup.document2.AttachmentResult;
import com.zenleza.mockup.document2.Document;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * submitRequest returns io.reactivex.rxjava3.core.Completable while the other calls return Single. countMatches yields a boxed
 * Integer for a PostalAddress.
 */
public interface RemoteService {

    @NotNull
    Single<List<Document>> fetchCategories();

    /**
     * Completable carries no payload, so callers learn only success or error.
     */
    @NotNull
    io.reactivex.rxjava3.core.Completable submitRequest(@NotNull AddressUpdateRequest data);

    @NotNull
    Single<Integer> countMatches(@NotNull PostalAddress data);

    @NotNull
    Single<AttachmentResult> fetchPage(@NotNull AddressDocumentRequest data);
}
