/*
 * Gson model of a call's outcome. The success flag comes from the "isSuccess" key and is a boxed
 * Boolean, so callers must handle null as well as true and false; errorString stays null when
 * absent.
 */
package com.zenleza.mockup.status.response;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class StatusResponse {

    @SerializedName("isSuccess")
    @Nullable
    private Boolean success;

    @SerializedName("errorString")
    @Nullable
    private String errorString;

    @Nullable
    public final String getErrorString() {
        return errorString;
    }

    @Nullable
    public final Boolean getSuccess() {
        return success;
    }
}
