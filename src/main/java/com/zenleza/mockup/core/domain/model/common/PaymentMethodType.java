/*
 * Maps payment method names from JSON, and toString gives the stored text.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum PaymentMethodType {
    @SerializedName("Card") CARD("Card"),
    @SerializedName("EWallet") E_WALLET("EWallet"),
    UNKNOWN("Unknown");

    private final String value;

    PaymentMethodType(String value) {
        this.value = value;
    }

    @NotNull
    @Override
    public String toString() {
        return value;
    }
}
