package com.zenleza.mockup.core.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Preconditions {

    /**
     * Returns the value unchanged, and throws IllegalStateException rather than
     * NullPointerException when it is null.
     */
    @NotNull
    public static final <T> T requireNotNull(@Nullable T value) {
        if (value == null) {
            String message = "Required value was null.".toString();
            throw new IllegalStateException(message);
        }

        return value;
    }

    /** The same check, under the name callers use where the null is a bad state. */
    @NotNull
    public static final <T> T checkNotNull(@Nullable T value) {
        return requireNotNull(value);
    }
}
