/*
 * Gson-mapped push intent: a nullable push type under the screen key, plus a nullable
 * string-to-string map of extra parameters.
 */
package com.zenleza.mockup.push.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class PushIntentParams {

    @SerializedName("screen")
    @Nullable
    private PushType screen;

    @SerializedName("extra-params")
    @Nullable
    private Map<String, String> extraParams;

}
