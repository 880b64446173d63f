/*
 * Gson payload carrying a bound card identity and a CVC, both nullable. Since the only constructor
 * sets fromBoundCard to true, every instance built here serialises that flag as true.
 */
package com.zenleza.mockup.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class PaymentCredentials {
    @Nullable
    @SerializedName("boundCardIdentity")
    private final String boundCardIdentity;

    @Nullable
    @SerializedName("cvc")
    private final String cvc;

    @SerializedName("fromBoundCard")
    private final boolean fromBoundCard;

    public PaymentCredentials(@Nullable String boundCardIdentity, @Nullable String cvc) {
        this.boundCardIdentity = boundCardIdentity;
        this.cvc = cvc;
        // This is a constant, not a parameter, and the field is final, so no caller can set it to
        // false.
        this.fromBoundCard = true;
    }
}
