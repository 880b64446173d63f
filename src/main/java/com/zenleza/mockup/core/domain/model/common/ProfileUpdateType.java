/*
 * Names the kinds of profile update. The JSON names come from @SerializedName, and toString
 * returns the same text, so UPDATE_DOCUMENT appears as UpdateIdentityDocument.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum ProfileUpdateType {
    @SerializedName("KYC") KYC("KYC"),
    @SerializedName("Address") ADDRESS("Address"),
    @SerializedName("UpdateIdentityDocument") UPDATE_DOCUMENT("UpdateIdentityDocument");

    private final String mValue;

    ProfileUpdateType(String mValue) {
        this.mValue = mValue;
    }

    @NotNull
    @Override
    public String toString() {
        return mValue;
    }
}
