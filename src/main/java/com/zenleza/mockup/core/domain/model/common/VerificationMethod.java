/*
 * Maps verification method names from JSON and exposes the text through getValue. toString stays
 * the constant name, so SMS prints as SMS while getValue gives SMSCode.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum VerificationMethod {
    @SerializedName("SMSCode") SMS("SMSCode"),
    @SerializedName("PushCode") PUSH("PushCode"),
    @SerializedName("MissedCall") MISSED_CALL("MissedCall"),
    @SerializedName("SCA") SCA("SCA"),
    @SerializedName("BioSca") BIO_SCA("BioSca");

    @NotNull
    private final String value;

    @NotNull
    public final String getValue() {
        return value;
    }

    VerificationMethod(String value) {
        this.value = value;
    }
}
