/*
 * Gson model of one partner link: id, link and redirect URL strings plus an int state code, with
 * read-only accessors.
 */
package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class PartnerLink {
    @SerializedName("id")
    @NotNull
    private String id;
    @SerializedName("partnerLink")
    @NotNull
    private String partnerLink;
    @SerializedName("redirectUrl")
    @NotNull
    private String redirectUrl;
    /**
     * Stored as a raw int; Gson leaves it at 0 when the key is absent.
     */
    @SerializedName("state")
    private int state;

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getPartnerLink() {
        return this.partnerLink;
    }

    @NotNull
    public final String getRedirectUrl() {
        return this.redirectUrl;
    }

    public final int getState() {
        return this.state;
    }
}
