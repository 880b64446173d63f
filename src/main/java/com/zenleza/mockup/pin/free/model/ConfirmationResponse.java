/*
 * Reply read from JSON that holds a confirmation session ID, a confirmation message, an error code
 * and error messages. The session ID, the code and the messages have getters.
 */
package com.zenleza.mockup.pin.free.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfirmationResponse {

    @SerializedName("confirmationSessionId")
    @Nullable
    private String confirmationSessionId;
    @SerializedName("confirmationMessage")
    @Nullable
    private String confirmationMessage;

    @SerializedName("errorCode")
    private int errorCode;

    /**
     * Defaults to an empty list, so an absent key still gives a list that can be iterated without
     * a null check.
     */
    @SerializedName("errorMsgs")
    @NotNull
    private List<String> errorMsgs = CollectionsKt.emptyList();

    public final int getErrorCode() {
        return this.errorCode;
    }

    @NotNull
    public final List<String> getErrorMsgs() {
        return this.errorMsgs;
    }

    @Nullable
    public final String getConfirmationSessionId() {
        return this.confirmationSessionId;
    }
}
