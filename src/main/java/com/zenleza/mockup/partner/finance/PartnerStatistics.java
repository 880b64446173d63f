package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * Gson wrapper whose only field is the VisitStatistics object read from the total key.
 */
public final class PartnerStatistics {
    @SerializedName("total")
    @NotNull
    private VisitStatistics total;

    @NotNull
    public final VisitStatistics getTotal() {
        return this.total;
    }
}
