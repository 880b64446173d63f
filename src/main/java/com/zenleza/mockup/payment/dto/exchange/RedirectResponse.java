/*
 * Gson model carrying one redirect URL from the JSON "redirectUrl" key, null when that key is
 * absent.
 */
package com.zenleza.mockup.payment.dto.exchange;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class RedirectResponse {

    @SerializedName("redirectUrl")
    @Nullable
    private String redirectUrl;

    @Nullable
    public final String getRedirectUrl() {
        return redirectUrl;
    }
}
