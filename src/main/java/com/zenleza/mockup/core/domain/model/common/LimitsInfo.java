/*
 * Gson wrapper around a JSON limits array.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class LimitsInfo {
    @SerializedName("limits")
    @Nullable
    private List<Limit> limits;

    /**
     * Returns null, not an empty list, when the array is absent.
     */
    @Nullable
    public final List<Limit> getLimits() {
        return this.limits;
    }
}
