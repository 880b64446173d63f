/*
 * Gson request body for a currency exchange: an amount of one currency to sell for another, from a
 * selected purse, with an optional quote hash and a calculate-only flag. It is created empty
 * through the no-arg constructor and filled field by field through setters. No getters exist, so
 * values are only written, never read back in code.
 */
package com.zenleza.mockup.exchange.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ExchangeRequest {

    @SerializedName("buyCurrency")
    @Nullable
    private String buyCurrency;

    /**
     * A primitive boolean, so it is sent as false when never set, never omitted.
     */
    @SerializedName("onlyCalculateRates")
    private boolean onlyCalculateRates;

    @SerializedName("quoteHash")
    @Nullable
    private String quoteHash;

    @SerializedName("selectedPurseId")
    @Nullable
    private String selectedPurseId;

    /**
     * A primitive double, so an unset amount is sent as 0.0 rather than left out.
     */
    @SerializedName("sellAmount")
    private double sellAmount;

    @SerializedName("sellCurrency")
    @Nullable
    private String sellCurrency;

    public ExchangeRequest() {
    }

    public final void setBuyCurrency(@Nullable String buyCurrency) {
        this.buyCurrency = buyCurrency;
    }

    public final void setOnlyCalculateRates(boolean onlyCalculateRates) {
        this.onlyCalculateRates = onlyCalculateRates;
    }

    public final void setQuoteHash(@Nullable String quoteHash) {
        this.quoteHash = quoteHash;
    }

    public final void setSelectedPurseId(@Nullable String selectedPurseId) {
        this.selectedPurseId = selectedPurseId;
    }

    public final void setSellAmount(double sellAmount) {
        this.sellAmount = sellAmount;
    }

    public final void setSellCurrency(@Nullable String sellCurrency) {
        this.sellCurrency = sellCurrency;
    }
}
