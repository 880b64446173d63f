/*
 * Gson-mapped deep link action that holds a target screen and optional extra parameters. Only the
 * screen is exposed, and either field may be null.
 */
package com.zenleza.mockup.deeplink.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class DeepLinkAction {
    @SerializedName("screen")
    @Nullable
    private DeepLinkScreen screen;

    @SerializedName("extra-params")
    @Nullable
    private DeepLinkParams extraParams;

    @Nullable
    public final DeepLinkScreen getScreen() {
        return this.screen;
    }
}
