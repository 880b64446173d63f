/*
 * Holds a Gson-decoded session reply: the session id, which is null when its key is absent or
 * null, plus an error code and error messages.
 */
package com.zenleza.mockup.authorization.session;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionResponse {
    @Nullable
    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("errorMsgs")
    @NotNull
    private List<String> errorMsgs;

    public final int getErrorCode() {
        return this.errorCode;
    }

    @NotNull
    public final List<String> getErrorMsgs() {
        return this.errorMsgs;
    }

    @Nullable
    public final String getSessionId() {
        return this.sessionId;
    }
}
