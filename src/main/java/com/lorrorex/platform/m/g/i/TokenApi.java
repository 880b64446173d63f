package com.lorrorex.platform.m.g.i;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Path oauth/token has no leading slash, unlike the paths in DistributionApi.
 */
public interface TokenApi {
    @POST("oauth/token")
    @NotNull
    Call<com.lorrorex.platform.m.e.TokenResponse> getToken(@Body @NotNull Object body, @Query("domain") @Nullable String domain);
}
