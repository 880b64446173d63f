/*
 * Describes one side of a payment (amount, currency, fee, identity and provider), which Gson reads
 * and writes under the keys in each @SerializedName. Amount, currency, identity and provider have
 * setters, so a caller can build a party by hand. Fee has only a getter, and every field starts as
 * null.
 */
package com.zenleza.mockup.antifraud;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class PaymentParty {
    @SerializedName("amount")
    @Nullable
    private Double amount;

    @Nullable
    public final Double getAmount() {
        return amount;
    }

    public final void setAmount(@Nullable Double amount) {
        this.amount = amount;
    }

    @SerializedName("currency")
    @Nullable
    private CurrencyCode currency;

    @Nullable
    public final CurrencyCode getCurrency() {
        return currency;
    }

    public final void setCurrency(@Nullable CurrencyCode currency) {
        this.currency = currency;
    }

    @SerializedName("fee")
    @Nullable
    private Double fee;

    @Nullable
    public final Double getFee() {
        return fee;
    }

    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a string,
     * number, map or list, and readers must check the type before casting.
     */
    @SerializedName("identity")
    @Nullable
    private Object identity;

    @Nullable
    public final Object getIdentity() {
        return identity;
    }

    public final void setIdentity(@Nullable Object identity) {
        this.identity = identity;
    }

    @SerializedName("provider")
    @Nullable
    private PaymentProvider provider;

    @Nullable
    public final PaymentProvider getProvider() {
        return provider;
    }

    public final void setProvider(@Nullable PaymentProvider provider) {
        this.provider = provider;
    }
}
