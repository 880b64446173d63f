/*
 * Enumerates client account states, with Gson mapping each JSON name through @SerializedName and
 * toString returning the constant's stored text.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum ClientStatus {
    @SerializedName("EmailNotConfirmed") EMAIL_NOT_CONFIRMED("NotApproved"),
    @SerializedName("NotApproved") NOT_APPROVED("NotApproved"),
    @SerializedName("WaitingManualRegistration") WAITING_MANUAL_REGISTRATION("WaitingManualRegistration"),
    @SerializedName("Approved") APPROVED("Approved"),
    @SerializedName("Rejected") REJECTED("Rejected"),
    @SerializedName("Banned") BANNED("Banned"),
    @SerializedName("Blocked") BLOCKED("Blocked"),
    @SerializedName("Lead") LEAD("Lead");

    /**
     * toString returns this text, so string concatenation and logging show it in place of the
     * constant name.
     */
    private final String value;

    ClientStatus(String value) {
        this.value = value;
    }

    @NotNull
    @Override
    public String toString() {
        return value;
    }
}
