/*
 * Declares an authentication service: it exposes an OkHttpClient, base and token URLs and an
 * ApiService, runs a Request as a Single of Response, and parses a body into a possibly null
 * TwoFactorChallengeResponse.
 */
package com.zenleza.mockup.api;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public interface AuthService {
    @NotNull
    OkHttpClient getClient();

    @NotNull
    Single<Response> execute(@NotNull Request request);

    @NotNull
    ApiService getCredentials();

    @NotNull
    String getBaseUrl();

    @Nullable
    TwoFactorChallengeResponse parseResponse(@NotNull ResponseBody responseBody);

    @NotNull
    String getTokenUrl();
}
