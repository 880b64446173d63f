/*
 * Wraps one Boolean read from freePinRequest; it is null when the key is absent, so check it
 * before unboxing.
 */
package com.zenleza.mockup.pin.free.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class FreePinInfo {

    @SerializedName("freePinRequest")
    @Nullable
    private Boolean freePinRequest;

    @Nullable
    public final Boolean getFreePinRequest() {
        return this.freePinRequest;
    }
}
