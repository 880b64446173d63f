/*
 * Request body for changing a PIN: the current PIN, the new PIN, its confirmation and a device ID
 * are each set through a setter. There are no getters, so the values leave the object only when
 * Gson serializes its fields under the annotated keys.
 */
package com.zenleza.mockup.pin.change.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class PinChangeRequest {
    @SerializedName("currentPinCode")
    @Nullable
    private String currentPinCode;

    @SerializedName("newPinCode")
    @Nullable
    private String newPinCode;

    @SerializedName("confirmPinCode")
    @Nullable
    private String confirmPinCode;

    @SerializedName("deviceId")
    @Nullable
    private String deviceId;


    public final void setConfirmPinCode(@Nullable String str) {
        this.confirmPinCode = str;
    }


    public final void setCurrentPinCode(@Nullable String str) {
        this.currentPinCode = str;
    }

    public final void setDeviceId(@Nullable String str) {
        this.deviceId = str;
    }

    public final void setNewPinCode(@Nullable String str) {
        this.newPinCode = str;
    }
}
