/*
 * Gson target for a reply whose "bindings" array becomes a list of TppBindingModel; an absent key
 * leaves the list null despite @NotNull.
 */
package com.zenleza.mockup.bindings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BindingsResponse {
    @SerializedName("bindings")
    @NotNull
    private List<TppBindingModel> bindings;

    @NotNull
    public final List<TppBindingModel> getBindings() {
        return this.bindings;
    }
}
