/*
 * Request body serialized with Gson, where each field's JSON key equals its name. With Gson's
 * default settings, null strings are left out of the output.
 */
package com.zenleza.mockup.receive.bankcard.newcard;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class NewCardRequest {
    /**
     * Not set by the constructor and assigned nowhere in this class, so it keeps false unless Gson
     * fills it while reading JSON.
     */
    @SerializedName("fromBoundCard")
    private boolean fromBoundCard;
    @SerializedName("cardNumber")
    @Nullable
    private final String cardNumber;
    @SerializedName("cardHolder")
    @Nullable
    private final String cardHolder;
    @SerializedName("cvc")
    @Nullable
    private final String cvc;
    @SerializedName("expireAt")
    @Nullable
    private final String expireAt;
    @SerializedName("needSaveCardTemplate")
    private final boolean needSaveCardTemplate;

    public NewCardRequest(@Nullable String cardNumber, @Nullable String cardHolder, @Nullable String cvc,
                          @Nullable String expireAt, boolean needSaveCardTemplate) {
        this.cardNumber = cardNumber;
        this.cardHolder = cardHolder;
        this.cvc = cvc;
        this.expireAt = expireAt;
        this.needSaveCardTemplate = needSaveCardTemplate;
    }
}
