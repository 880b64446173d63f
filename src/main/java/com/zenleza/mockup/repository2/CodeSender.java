package com.zenleza.mockup.repository2;

import org.jetbrains.annotations.NotNull;

/**
 * Sends for a non-null token and returns io.reactivex.rxjava3.core.Completable rather than a Single.
 */
public interface CodeSender {
    @NotNull
    io.reactivex.rxjava3.core.Completable sendCode(@NotNull String token);
}
