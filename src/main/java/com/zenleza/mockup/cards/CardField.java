/*
 * Enumerates the three card form fields; each constant carries the same key as its Gson serialized
 * name, so getValue and JSON serialization produce the same text.
 */
package com.zenleza.mockup.cards;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum CardField {
    @SerializedName("cardNumber") CARD_NUMBER("cardNumber"),
    @SerializedName("cardDateExpire") CARD_DATA_EXPIRED("cardDateExpire"),
    @SerializedName("postCode") POST_CODE("postCode");

    @NotNull
    private final String value;

    private CardField(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
