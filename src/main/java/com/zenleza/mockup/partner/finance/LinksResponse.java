package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Gson response wrapping the PartnerLink list found under the links key; the getter returns that
 * deserialized list itself.
 */
public final class LinksResponse {
    @SerializedName("links")
    @NotNull
    private List<PartnerLink> links;

    @NotNull
    public final List<PartnerLink> getLinks() {
        return this.links;
    }
}
