package com.zenleza.mockup.deeplink;

import com.zenleza.mockup.events.AppEvent;

import m.c.a.b.h_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeepLinkParser<T extends AppEvent> {

    /**
     * The link may be null, but the returned result must never be null.
     */
    @NotNull
    h_2<T> parse(@Nullable String link);

}
