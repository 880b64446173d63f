package com.zenleza.mockup.operationtype;

import com.zenleza.mockup.destinations.DestinationsResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface OrderItemsSource {
    /**
     * Declared non-null, so callers need no null check on the returned value.
     */
    @NotNull
    q_2<DestinationsResponse> items();
}
