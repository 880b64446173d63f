/*
 * Decodes the password state from JSON and returns the same capitalised text from toString, such
 * as Expired for EXPIRED.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum PasswordState {
    @SerializedName("Expired") EXPIRED("Expired"),
    @SerializedName("Active") ACTIVE("Active");

    private final String state;

    PasswordState(String state) {
        this.state = state;
    }

    @NotNull
    @Override
    public String toString() {
        return state;
    }
}
