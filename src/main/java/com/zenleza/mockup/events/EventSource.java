package com.zenleza.mockup.events;

import io.reactivex.rxjava3.core.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * Gives access to AppEvent events; getEvents must never return null.
 */
public interface EventSource {
    @NotNull
    Observable<AppEvent> getEvents();

    /** The same stream, under the name some receivers read it by. */
    @NotNull
    default Observable<AppEvent> observe() {
        return getEvents();
    }
}
