/*
 * Names the KYC levels read from JSON, with Gson and toString both using the same text.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum KycLevel {
    @SerializedName("KYC0") KYC0("KYC0"),
    @SerializedName("KYC1") KYC1("KYC1"),
    @SerializedName("KYC2") KYC2("KYC2"),
    /**
     * There is no KYC3 or KYC4 constant, so those strings deserialize to null.
     */
    @SerializedName("KYC5") KYC5("KYC5");

    private final String value;

    KycLevel(String value) {
        this.value = value;
    }

    @NotNull
    @Override
    public String toString() {
        return value;
    }
}
