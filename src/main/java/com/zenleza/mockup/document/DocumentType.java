/*
 * Describes one document type as decoded by Gson: a sub-type, a display name, an example URL and
 * the photo file types it requires, each read by reflection from its @SerializedName key and
 * returned unchanged by its getter.
 */
package com.zenleza.mockup.document;

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DocumentType {
    /**
     * Fully qualified because it is a different DocumentType class from the one declared here,
     * whose simple name would otherwise resolve to this class.
     */
    @SerializedName("subType")
    @NotNull
    private com.zenleza.mockup.payment.enrollment.document.DocumentType subType;

    @SerializedName("displayName")
    @NotNull
    private String displayName;

    @SerializedName("exampleUrl")
    @NotNull
    private String exampleUrl;

    @SerializedName("requiredFileTypes")
    @NotNull
    private List<DocumentPhotoType> requiredFileTypes;

    @NotNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NotNull
    public final String getExampleUrl() {
        return this.exampleUrl;
    }

    @NotNull
    public final List<DocumentPhotoType> getRequiredFileTypes() {
        return this.requiredFileTypes;
    }

    @NotNull
    public final com.zenleza.mockup.payment.enrollment.document.DocumentType getSubType() {
        return this.subType;
    }
}
