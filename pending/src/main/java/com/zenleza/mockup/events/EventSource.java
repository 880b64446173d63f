package com.zenleza.mockup.events;

import m.c.a.b.k_2;

import org.jetbrains.annotations.NotNull;

/**
 * Gives access to Result events; getEvents must never return null.
 */
public interface EventSource {
    @NotNull
    k_2<Result> getEvents();
}
