/*
 * Three priority levels, written by Gson as "Default", "High" and "Critical".
 */
package com.zenleza.mockup.model;

import com.google.gson.annotations.SerializedName;

public enum Priority {
    @SerializedName("Default")
    DEFAULT,
    @SerializedName("High")
    HIGH,
    @SerializedName("Critical")
    CRITICAL
}
