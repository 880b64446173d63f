package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of two int counters, clicks and registrations, read from keys of the same name; each
 * stays 0 when its key is missing.
 */
public final class VisitStatistics {
    @SerializedName("clicks")
    private int clicks;
    @SerializedName("registrations")
    private int registrations;

    public final int getClicks() {
        return this.clicks;
    }

    public final int getRegistrations() {
        return this.registrations;
    }
}
