/*
 * Lists the three authenticator kinds. Gson maps each constant to its JSON name through
 * @SerializedName, and the constructor stores a separate fixed representation string that
 * getRepresentation returns.
 */
package com.zenleza.mockup.auth.authenticator;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum AuthenticatorType {
    @SerializedName("sms") SMS("SmsAuthenticator"),
    @SerializedName("google_authenticator") GOOGLE_AUTHENTICATOR("GoogleAuthenticator"),
    @SerializedName("push") PUSH("PushAuthenticator");
    
    @NotNull
    private final String representation;

    private AuthenticatorType(String representation) {
        this.representation = representation;
    }

    @NotNull
    public final String getRepresentation() {
        return this.representation;
    }
}
