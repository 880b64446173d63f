/*
 * Gson target for a list of DocumentType entries under "data", alongside an error code that stays
 * 0 when absent and optional error messages.
 */
package com.zenleza.mockup.document;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DocumentTypesResponse {
    @SerializedName("data")
    @NotNull
    private List<DocumentType> data;

    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("errorMsgs")
    @Nullable
    private List<String> errorMsgs;

    @NotNull
    public final List<DocumentType> getData() {
        return this.data;
    }
}
