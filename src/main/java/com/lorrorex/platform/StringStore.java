/*
 * Declares storing a string under a key and reading it back, possibly as null.
 */
package com.lorrorex.platform;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StringStore {

    void putString(@NotNull String key, @NotNull String value);

    @Nullable
    String getString(@NotNull String key);
}
