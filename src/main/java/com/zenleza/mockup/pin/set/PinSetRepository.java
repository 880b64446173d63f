/*
 * Declares the two asynchronous steps of setting a PIN access code, each returned as an RxJava
 * Completable that ends in either completion or an error.
 */
package com.zenleza.mockup.pin.set;

import io.reactivex.rxjava3.core.Completable;

import org.jetbrains.annotations.NotNull;

public interface PinSetRepository {
    @NotNull
    Completable requestAccessCode(@NotNull String accessCode);

    @NotNull
    Completable setAccessCode(@NotNull String accessCode, @NotNull String repeatedCode, @NotNull String token, @NotNull String deviceId);
}
