/*
 * Maps three confirmation policy names from JSON to constants, and toString returns the constant
 * names.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

public enum ConfirmationPolicy {
    @SerializedName("Disabled") DISABLED,
    @SerializedName("Smart") SMART,
    @SerializedName("EveryTime") EVERY_TIME
}
