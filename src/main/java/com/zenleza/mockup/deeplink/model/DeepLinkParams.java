/*
 * Gson-mapped extra parameters for a deep link, carrying only a nullable id.
 */
package com.zenleza.mockup.deeplink.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class DeepLinkParams {

    @SerializedName("id")
    @Nullable
    private String id;

}
