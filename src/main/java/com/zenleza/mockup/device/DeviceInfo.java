/*
 * Gson model describing a device by id, OS and token. It exposes only setters, so it is built in
 * code rather than read back, and any field left unset stays null.
 */
package com.zenleza.mockup.device;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class DeviceInfo {

    @SerializedName("deviceId")
    @Nullable
    private String deviceId;

    @SerializedName("deviceOs")
    @Nullable
    private String deviceOs;

    @SerializedName("deviceToken")
    @Nullable
    private String deviceToken;

    public final void setDeviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The parameter is named os, but the value is written under the JSON key "deviceOs".
     */
    public final void setDeviceOs(@Nullable String os) {
        this.deviceOs = os;
    }

    public final void setDeviceToken(@Nullable String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
