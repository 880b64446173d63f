package com.zenleza.mockup.pin.set;

import m.c.a.b.b;

import org.jetbrains.annotations.NotNull;

public interface PinSetRepository {
    @NotNull
    b requestAccessCode(@NotNull String accessCode);

    /**
     * Takes the code twice, as entered and as repeated.
     */
    @NotNull
    b setAccessCode(@NotNull String accessCode, @NotNull String repeatedCode, @NotNull String token, @NotNull String deviceId);
}
