/*
 * Gson-mapped push payload holding message text under the mp_message key and nested intent
 * parameters. Only the message has a getter.
 */
package com.zenleza.mockup.push.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class PushPayload {

    @SerializedName("mp_message")
    @Nullable
    private String message;

    @SerializedName("intent")
    @Nullable
    private PushIntentParams intent;

    @Nullable
    public final String getMessage() {
        return this.message;
    }
}
