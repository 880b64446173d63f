/*
 * Wraps the list of Document that Gson reads from the documents key; getDocuments returns null
 * when the key is missing.
 */
package com.zenleza.mockup.account.address;

import com.zenleza.mockup.document2.Document;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class DocumentsResponse {

	@SerializedName("documents")
	@Nullable
	private List<Document> documents;

	@Nullable
	public final List<Document> getDocuments() {
		return this.documents;
	}

}
