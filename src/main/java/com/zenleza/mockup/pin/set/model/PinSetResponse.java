/*
 * Reply to a PIN set request that carries a PIN, a confirmation session ID, an error code and
 * error messages. Gson fills the fields, and callers read them through getters.
 */
package com.zenleza.mockup.pin.set.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PinSetResponse {

    @SerializedName("pin")
    @Nullable
    private String pin;

    @SerializedName("confirmationSessionId")
    @Nullable
    private String confirmationSessionId;

    /**
     * Primitive int, so an absent key leaves it at 0.
     */
    @SerializedName("errorCode")
    private int errorCode;

    /**
     * Starts as an empty list, so getErrorMsgs returns a list even when the key is absent.
     */
    @SerializedName("errorMsgs")
    @NotNull
    private List<String> errorMsgs = CollectionsKt.emptyList();

    @Nullable
    public final String getConfirmationSessionId() {
        return this.confirmationSessionId;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @NotNull
    public final List<String> getErrorMsgs() {
        return this.errorMsgs;
    }

    @Nullable
    public final String getPin() {
        return this.pin;
    }
}
