/*
 * Declares Retrofit endpoints addressed by a distribution hash: one for its manifest.json and one
 * for individual content files, each returned as a raw ResponseBody.
 */
package com.lorrorex.platform.m.g.i;

import org.jetbrains.annotations.NotNull;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DistributionApi {
    @GET("/{distributionHash}/manifest.json")
    @NotNull
    Call<ResponseBody> getManifest(@Path("distributionHash") @NotNull String distributionHash);

    /**
     * filePath is inserted as already encoded, directly after content, so it needs a leading
     * slash: /a/b.json gives /hash/content/a/b.json.
     */
    @GET("/{distributionHash}/content{filePath}")
    @NotNull
    Call<ResponseBody> getFile(@Header("if-none-match") @NotNull String eTag, @Path("distributionHash") @NotNull String distributionHash, @Path(value = "filePath", encoded = true) @NotNull String filePath, @Query("timestamp") long timestamp);
}
