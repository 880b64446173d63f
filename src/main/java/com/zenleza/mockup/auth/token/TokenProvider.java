package com.zenleza.mockup.auth.token;

import io.reactivex.rxjava3.core.Completable;

import org.jetbrains.annotations.NotNull;

/**
 * Submits a code; the returned Completable is never null.
 */
public interface TokenProvider {
    @NotNull
    Completable submit(@NotNull String code);
}
