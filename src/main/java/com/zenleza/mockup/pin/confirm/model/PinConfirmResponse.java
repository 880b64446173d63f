/*
 * Reply read by Gson that carries a PIN, a confirmation session ID, a confirmation message, an
 * error code and error messages. Every value except the message has a getter.
 */
package com.zenleza.mockup.pin.confirm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class PinConfirmResponse {
    @SerializedName("pin")
    @Nullable
    private String pin;
    @SerializedName("confirmationSessionId")
    @Nullable
    private String confirmationSessionId;
    @SerializedName("confirmationMessage")
    @Nullable
    private String confirmationMessage;
    /**
     * Primitive int, so an absent key leaves it at 0.
     */
    @SerializedName("errorCode")
    private int errorCode;
    /**
     * Has no empty-list default, so it stays null when the key is absent; check it before
     * iterating.
     */
    @SerializedName("errorMsgs")
    @Nullable
    private List<String> errorMsgs;

    @Nullable
    public final String getConfirmationSessionId() {
        return this.confirmationSessionId;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Nullable
    public final List<String> getErrorMsgs() {
        return this.errorMsgs;
    }

    @Nullable
    public final String getPin() {
        return this.pin;
    }

}
