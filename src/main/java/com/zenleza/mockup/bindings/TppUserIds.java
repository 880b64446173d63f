/*
 * Gson fills tppId and userId from the same-named JSON keys; an absent key leaves its field null
 * despite @NotNull.
 */
package com.zenleza.mockup.bindings;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class TppUserIds {
    @SerializedName("tppId")
    @NotNull
    private String tppId;

    @SerializedName("userId")
    @NotNull private String userId;

    @NotNull
    public final String getTppId() {
        return this.tppId;
    }
}
