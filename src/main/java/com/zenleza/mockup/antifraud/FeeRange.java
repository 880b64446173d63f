/*
 * Holds fee parameters as four nullable Doubles that Gson fills from the JSON keys fix, max, min
 * and percent. The class has no setters or constructor arguments, so any key missing from the
 * input stays null.
 */
package com.zenleza.mockup.antifraud;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class FeeRange {
    @SerializedName("fix")
    @Nullable
    private Double fix;

    @Nullable
    public final Double getFix() {
        return fix;
    }

    @SerializedName("max")
    @Nullable
    private Double max;

    @Nullable
    public final Double getMax() {
        return max;
    }

    @SerializedName("min")
    @Nullable
    private Double min;

    @Nullable
    public final Double getMin() {
        return min;
    }

    @SerializedName("percent")
    @Nullable
    private Double percent;

    @Nullable
    public final Double getPercent() {
        return percent;
    }
}
