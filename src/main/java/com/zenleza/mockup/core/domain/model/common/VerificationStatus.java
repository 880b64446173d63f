/*
 * Decodes verification status from JSON and returns the same text from toString, so NOT_LOADED,
 * for instance, both serializes and prints as NotLoaded.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum VerificationStatus {
    @SerializedName("NotLoaded") NOT_LOADED("NotLoaded"),
    @SerializedName("Pending") PENDING("Pending"),
    @SerializedName("Approved") APPROVED("Approved"),
    @SerializedName("NotApproved") NOT_APPROVED("NotApproved");

    private final String value;

    VerificationStatus(String value) {
        this.value = value;
    }

    @NotNull
    @Override
    public String toString() {
        return value;
    }
}
