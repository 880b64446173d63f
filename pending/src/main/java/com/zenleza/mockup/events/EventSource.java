package com.zenleza.mockup.events;

import io.reactivex.rxjava3.core.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * Gives access to Result events; getEvents must never return null.
 */
public interface EventSource {
    @NotNull
    Observable<Result> getEvents();
}
