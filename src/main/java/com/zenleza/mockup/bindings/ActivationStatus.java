/*
 * Gson maps "Enabled" and "Disabled" to these constants; any other string reads as null.
 */
package com.zenleza.mockup.bindings;

import com.google.gson.annotations.SerializedName;

public enum ActivationStatus {
    @SerializedName("Enabled") Enabled,
    @SerializedName("Disabled") Disabled
}
