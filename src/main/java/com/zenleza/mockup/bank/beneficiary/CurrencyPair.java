/*
 * Describes one source-to-target currency pairing read from JSON; both sides are CurrencyCode
 * values that stay null when the response omits them, so callers must check each getter.
 */
package com.zenleza.mockup.bank.beneficiary;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CurrencyPair {
    @SerializedName("fromCurrency")
    @Nullable
    private CurrencyCode fromCurrency;

    @SerializedName("toCurrency")
    @Nullable
    private CurrencyCode toCurrency;

    @Nullable
    public final CurrencyCode getFromCurrency() {
        return fromCurrency;
    }

    @Nullable
    public final CurrencyCode getToCurrency() {
        return toCurrency;
    }
}
