/*
 * Gson target for a token reply that maps snake_case keys such as access_token onto camelCase
 * fields. The class has only getters and nothing in it assigns the fields, so their values come
 * from deserialisation.
 */
package com.zenleza.mockup.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class TokenResponse {
    @SerializedName("access_token")
    @Nullable
    private String accessToken;
    @SerializedName("token_type")
    @Nullable
    private String tokenType;
    @SerializedName("refresh_token")
    @Nullable
    private String refreshToken;
    /**
     * A primitive long cannot be null, so this stays 0 when expires_in is absent from the JSON.
     */
    @SerializedName("expires_in")
    private long expiresIn;

    @Nullable
    public final String getAccessToken() {
        return accessToken;
    }

    public final long getExpiresIn() {
        return expiresIn;
    }

    @Nullable
    public final String getRefreshToken() {
        return refreshToken;
    }

    @Nullable
    public final String getTokenType() {
        return tokenType;
    }
}
