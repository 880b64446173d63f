package com.zenleza.mockup.events;

import org.jetbrains.annotations.NotNull;

/**
 * Receives one Result per event; callers must pass a non-null result.
 */
public interface ResultListener {
    void onEvent(@NotNull Result result);
}
