/*
 * Lists the kinds of second factor. Each serialized name equals its constant name, so Gson reads
 * and writes exactly that string, and declaration order fixes each ordinal.
 */
package com.zenleza.mockup.api;

import com.google.gson.annotations.SerializedName;

public enum TwoFactorAuthenticatorType {
    @SerializedName("GoogleAuthenticator") GoogleAuthenticator,
    @SerializedName("SmsAuthenticator") SmsAuthenticator,
    @SerializedName("MissedCallAuthenticator") MissedCallAuthenticator,
    @SerializedName("PushAuthenticator") PushAuthenticator,
    @SerializedName("StrongCustomerAuthenticator") StrongCustomerAuthenticator
}
