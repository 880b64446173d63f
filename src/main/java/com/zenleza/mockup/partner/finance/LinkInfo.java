/*
 * Gson model holding a link's id, code, url and state as strings, filled by reflection with no
 * setters. The NotNull marks are not enforced, so a missing key leaves its field null.
 */
package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class LinkInfo {
    @SerializedName("id")
    @NotNull
    private String id;
    @SerializedName("code")
    @NotNull
    private String code;
    @SerializedName("url")
    @NotNull
    private String url;
    @SerializedName("state")
    @NotNull
    private String state;

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }
}
