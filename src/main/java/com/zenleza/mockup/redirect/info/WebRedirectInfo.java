/*
 * Redirect settings: a redirect URL and a full-screen error text read from JSON, plus an enabled
 * flag that callers can set. The error text can also be overwritten through its setter.
 */
package com.zenleza.mockup.redirect.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class WebRedirectInfo {

    /**
     * Without SerializedName, Gson uses the field name "enabled" as the JSON key; as a primitive
     * it defaults to false.
     */
    @Expose
    private boolean enabled;

    @SerializedName("fullScreenError")
    @Nullable
    private String fullScreenError;

    @SerializedName("redirectUrl")
    @Nullable
    private String redirectUrl;

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Nullable
    public final String getFullScreenError() {
        return fullScreenError;
    }

    @Nullable
    public final String getRedirectUrl() {
        return redirectUrl;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setFullScreenError(@Nullable String value) {
        fullScreenError = value;
    }
}
