/*
 * Lists the compliance states a client can be in. Each constant's @SerializedName matches its own
 * name, so Gson reads and writes that text and toString returns it too.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum ComplianceStatus {
    /**
     * Gson turns a JSON name that no constant carries into null instead of throwing, so callers
     * must handle a null status.
     */
    @SerializedName("None") None("None"),
    @SerializedName("NotConfirmed") NotConfirmed("NotConfirmed"),
    @SerializedName("Lead") Lead("Lead"),
    @SerializedName("Registered") Registered("Registered"),
    @SerializedName("WaitingForManualVerification") WaitingForManualVerification("WaitingForManualVerification"),
    @SerializedName("WaitingForAutomaticVerification") WaitingForAutomaticVerification("WaitingForAutomaticVerification"),
    @SerializedName("Approved") Approved("Approved"),
    @SerializedName("Blacklisted") Blacklisted("Blacklisted"),
    @SerializedName("Declined") Declined("Declined"),
    @SerializedName("EnhancedToDueDiligence") EnhancedToDueDiligence("EnhancedToDueDiligence"),
    @SerializedName("Suspended") Suspended("Suspended"),
    @SerializedName("Terminated") Terminated("Terminated"),
    @SerializedName("Closed") Closed("Closed");

    /**
     * Stored apart from name(), so renaming a constant leaves its JSON and string forms unchanged
     * unless both the annotation and this argument are edited.
     */
    private final String value;

    ComplianceStatus(String value) {
        this.value = value;
    }

    @NotNull
    @Override
    public String toString() {
        return value;
    }
}
