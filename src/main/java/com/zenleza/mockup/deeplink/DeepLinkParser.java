/*
 * Turns a possibly null link string into at most one event, delivered as an RxJava Maybe that may
 * complete empty.
 */
package com.zenleza.mockup.deeplink;

import com.zenleza.mockup.events.AppEvent;

import io.reactivex.rxjava3.core.Maybe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeepLinkParser<T extends AppEvent> {

    @NotNull
    Maybe<T> parse(@Nullable String link);

}
