/*
 * Two content kinds, each pairing a StringResources id with the string Gson reads and writes for
 * it; getValue returns that same string, so code can pass the wire form along without going
 * through Gson.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.zenleza.mockup.resources.StringResources;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum ContentType {
    @SerializedName("ewallet")
    WALLET(StringResources.content_wallet, "ewallet"),
    @SerializedName("card")
    CARD(StringResources.content_common_card, "card");

    private final int resId;

    @NotNull
    private final String value;

    ContentType(int resId, String value) {
        this.resId = resId;
        this.value = value;
    }

    public final int getResId() {
        return this.resId;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
