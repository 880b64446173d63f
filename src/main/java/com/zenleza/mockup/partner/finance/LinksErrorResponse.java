package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Gson response that carries a list of PartnerResponse entries under links plus an int errorCode,
 * which stays 0 when absent.
 */
public final class LinksErrorResponse {
    @SerializedName("links")
    @NotNull
    private List<PartnerResponse> links;
    @SerializedName("errorCode")
    private int errorCode;

    @NotNull
    public final List<PartnerResponse> getLinks() {
        return this.links;
    }
}
