package com.zenleza.mockup.auth.token;

import m.c.a.b.b;

import org.jetbrains.annotations.NotNull;

/**
 * Submits a code; the returned b is never null.
 */
public interface TokenProvider {
    @NotNull
    b submit(@NotNull String code);
}
