/*
 * Contract exposing the HTTP client, the ApiService through getSettings(), the base URL and the
 * Retrofit instance through getSession(); none of them may be null.
 */
package com.zenleza.mockup.network;

import com.zenleza.mockup.api.ApiService;

import org.jetbrains.annotations.NotNull;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface NetworkComponents {

    @NotNull
    OkHttpClient getClient();

    @NotNull
    ApiService getSettings();

    @NotNull
    String getBaseUrl();

    @NotNull
    Retrofit getSession();
}
