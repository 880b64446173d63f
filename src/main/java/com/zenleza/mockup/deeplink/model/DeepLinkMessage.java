/*
 * Gson-mapped deep link message with an optional title and body, each read back through its
 * getter. A field stays null when the JSON omits its key.
 */
package com.zenleza.mockup.deeplink.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class DeepLinkMessage {

    @SerializedName("body")
    @Nullable
    private String body;

    @SerializedName("title")
    @Nullable
    private String title;

    @Nullable
    public final String getBody() {
        return this.body;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }
}
