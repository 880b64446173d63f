/*
 * Holds a Gson-decoded authorization reply: an identity, a confirmation session id, a numeric
 * error code and error messages, each filled by reflection from its @SerializedName key.
 */
package com.zenleza.mockup.authorization.confirmation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AuthResponse {
    @SerializedName("authIdentity")
    @Nullable
    private String authIdentity;

    @SerializedName("confirmationSessionId")
    @Nullable
    private String confirmationSessionId;

    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("errorMsgs")
    @NotNull
    private List<String> errorMsgs;

    @Nullable
    public final String getAuthIdentity() {
        return this.authIdentity;
    }

    @Nullable
    public final String getConfirmationSessionId() {
        return this.confirmationSessionId;
    }

    /**
     * A reply without "errorCode" leaves this at 0, the int default, since Gson leaves fields for
     * absent keys untouched.
     */
    public final int getErrorCode() {
        return this.errorCode;
    }
}
