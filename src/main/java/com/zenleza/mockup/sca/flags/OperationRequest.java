/*
 * Gson model of a device-id change operation: an operation id, a code and a type whose only value
 * is ScaDeviceInstallationIdChange. There are no setters, so values arrive through deserialization
 * and are read through the two getters.
 */
package com.zenleza.mockup.sca.flags;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * Device Id Change operation model.
 *
 */
public final class OperationRequest {

    /**
     * Operation id.
     */
    @NotNull
    @SerializedName("operationId")
    private String operationId;
    /**
     * Operation code.
     */
    @NotNull
    @SerializedName("code")
    private String code;
    /**
     * Operation Type.
     */
    @NotNull
    @SerializedName("operationType")
    private DeviceIdChangeType operationType;

    @NotNull
    public final String getOperationId() {
        return operationId;
    }

    @NotNull
    public final String getCode() {
        return code;
    }
}
