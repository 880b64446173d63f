/*
 * Gson enum with a single constant, serialized under its own name.
 */
package com.zenleza.mockup.sca.flags;

import com.google.gson.annotations.SerializedName;

/**
 * Operation Type.
 *
 */
public enum DeviceIdChangeType {
    @SerializedName("ScaDeviceInstallationIdChange")
    ScaDeviceInstallationIdChange
}
