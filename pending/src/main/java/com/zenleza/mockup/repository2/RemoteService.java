package com.zenleza.mockup.repository2;

import com.zenleza.mockup.account.address.AddressDocumentRequest;
import com.zenleza.mockup.account.address.AddressUpdateRequest;
import com.zenleza.mockup.account.address.PostalAddress;
import com.zenleza.mockup.document2.AttachmentResult;
import com.zenleza.mockup.document2.Document;

import java.util.List;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * submitRequest returns m.c.a.b.b while the other calls return q_2. countMatches yields a boxed
 * Integer for a PostalAddress.
 */
public interface RemoteService {

    @NotNull
    q_2<List<Document>> fetchCategories();

    @NotNull
    m.c.a.b.b submitRequest(@NotNull AddressUpdateRequest data);

    @NotNull
    q_2<Integer> countMatches(@NotNull PostalAddress data);

    @NotNull
    q_2<AttachmentResult> fetchPage(@NotNull AddressDocumentRequest data);
}
