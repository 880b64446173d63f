/*
 * Two news kinds, each holding the same string as its JSON name. toString returns that string, so
 * "New" and "ImportantNew" appear in place of the constant names.
 */
package com.zenleza.mockup.documents.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum NewType {

    @SerializedName("New")
    NEW("New"),

    @SerializedName("ImportantNew")
    IMPORTANT_NEW("ImportantNew");

    @NotNull
    private final String value;

    @NotNull
    public final String getValue() {
        return value;
    }

    NewType(@NotNull String value) {
        this.value = value;
    }


    @Override
    @NotNull
    public String toString() {
        return this.value;
    }
}
