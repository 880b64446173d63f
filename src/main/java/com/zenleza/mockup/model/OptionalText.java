/*
 * Holds one nullable string, set only in the constructor and read through getText.
 */
package com.zenleza.mockup.model;

import org.jetbrains.annotations.Nullable;

public final class OptionalText {
    @Nullable
    private String text;

    public OptionalText(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }
}
