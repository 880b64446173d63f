/*
 * Carries a two-factor challenge reply that Gson fills from snake_case JSON keys such as
 * confirmation_session_id and type_2fa into camelCase fields. There are only getters, so values
 * arrive solely through deserialization. Every field may be null, and the error and
 * error_description fields sit beside the challenge data in the same object.
 */
package com.zenleza.mockup.api;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class TwoFactorChallengeResponse {
    @SerializedName("challenge")
    @Nullable
    private String challenge;

    @SerializedName("confirmation_session_id")
    @Nullable
    private String confirmationSessionId;

    @SerializedName("error")
    @Nullable
    private String error;

    @SerializedName("error_description")
    @Nullable
    private String errorDescription;

    @SerializedName("send_to")
    @Nullable
    private String sendTo;

    /**
     * Matched against the serialized names in TwoFactorAuthenticatorType; with Gson's enum
     * handling, a value that matches no name leaves this field null.
     */
    @SerializedName("type_2fa")
    @Nullable
    private TwoFactorAuthenticatorType twoFactorType;

    @Nullable
    public final String getChallenge() {
        return this.challenge;
    }

    @Nullable
    public final String getError() {
        return this.error;
    }

    @Nullable
    public final String getErrorDescription() {
        return this.errorDescription;
    }

    @Nullable
    public final String getSendTo() {
        return this.sendTo;
    }

    @Nullable
    public final String getConfirmationSessionId() {
        return this.confirmationSessionId;
    }

    @Nullable
    public final TwoFactorAuthenticatorType getTwoFactorType() {
        return this.twoFactorType;
    }
}
