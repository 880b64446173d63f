/*
 * Logging contract: error and debug calls take a non-null tag, while plain messages and
 * throwables, both typed as Object, take none.
 */
package com.zenleza.mockup.logging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Logger2 {

    void logError(@NotNull String tag, @Nullable Object message);

    void logDebug(@NotNull String tag, @Nullable Object message);

    void logMessage(@Nullable Object message);

    void logThrowable(@Nullable Object throwable);
}
