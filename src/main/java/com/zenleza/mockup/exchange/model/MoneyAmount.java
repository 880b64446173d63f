/*
 * Gson model pairing a CurrencyCode with an amount. The amount is a boxed Double, so getAmount
 * returns null, not 0.0, when the JSON omits it.
 */
package com.zenleza.mockup.exchange.model;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MoneyAmount {

    @SerializedName("currency")
    @NotNull
    private CurrencyCode currency;

    @SerializedName("amount")
    @Nullable
    private Double amount;

    @Nullable
    public final Double getAmount() {
        return amount;
    }
}
