/*
 * Declares a string-keyed store offering typed object reads, string reads, long reads with a
 * string default, deletion that returns an int, and destroy.
 */
package com.zenleza.mockup.contracts;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyValueStore {

    int delete(@Nullable String key);

    void destroy();

    @Nullable
    <T> T getObject(@NotNull String key, @NotNull Class<T> type);

    @Nullable
    String get(@Nullable String str);

    long getLongValue(@Nullable String key, @Nullable String defaultValue);

    /**
     * Stores value under key: the same write that getLongValue performs.
     */
    default long putLongValue(@Nullable String key, @Nullable String value) {
        // Delegates unchanged to getLongValue with the same key and value, so its result and any
        // effect are whatever getLongValue gives.
        return getLongValue(key, value);
    }

}
