package com.zenleza.mockup.events;

import org.jetbrains.annotations.NotNull;

/**
 * Receives one AppEvent per event; callers must pass a non-null result.
 */
public interface ResultListener {
    void onEvent(@NotNull AppEvent result);
}
