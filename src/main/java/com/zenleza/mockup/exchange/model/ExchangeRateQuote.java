/*
 * Gson model of a quoted exchange rate plus a hash. exchangeRate is a primitive double, so a
 * missing field reads as 0.0, while hash stays null.
 */
package com.zenleza.mockup.exchange.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ExchangeRateQuote {

    @SerializedName("exchangeRate")
    private double exchangeRate;

    @SerializedName("hash")
    @Nullable
    private String hash;

    public final double getExchangeRate() {
        return exchangeRate;
    }

    @Nullable
    public final String getHash() {
        return this.hash;
    }
}
