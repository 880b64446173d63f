/*
 * Changes the PIN from the current code, the new PIN entered twice and a signature, reported as a
 * Completable.
 */
package com.zenleza.mockup.settings.pin;

import org.jetbrains.annotations.NotNull;

public interface PinChangeService {
    @NotNull
    io.reactivex.rxjava3.core.Completable changePin(@NotNull String pinCode, @NotNull String newPin1, @NotNull String newPin2, @NotNull String signature);
}
