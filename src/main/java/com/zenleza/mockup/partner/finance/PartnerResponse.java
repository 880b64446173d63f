package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * Gson model that ties a partner id to nested LinkInfo and PartnerStatistics objects, decoded from
 * the info and statistics JSON objects. The getters return the stored references directly.
 */
public final class PartnerResponse {
    @SerializedName("id")
    @NotNull
    private String id;
    @SerializedName("info")
    @NotNull
    private LinkInfo info;
    @SerializedName("statistics")
    @NotNull
    private PartnerStatistics statistics;

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final LinkInfo getInfo() {
        return this.info;
    }

    @NotNull
    public final PartnerStatistics getStatistics() {
        return this.statistics;
    }
}
