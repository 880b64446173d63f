/*
 * Request body for Gson to serialize; new DisableRequest(true) writes {"disable":true}, and the
 * value is fixed at construction.
 */
package com.zenleza.mockup.bindings;

import com.google.gson.annotations.SerializedName;

public final class DisableRequest {
    @SerializedName("disable")
    private final boolean disable;

    public DisableRequest(boolean disable) {
        this.disable = disable;
    }
}
