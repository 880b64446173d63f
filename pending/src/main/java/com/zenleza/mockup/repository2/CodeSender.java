package com.zenleza.mockup.repository2;

import org.jetbrains.annotations.NotNull;

/**
 * Sends for a non-null token and returns m.c.a.b.b rather than a q_2.
 */
public interface CodeSender {
    @NotNull
    m.c.a.b.b sendCode(@NotNull String token);
}
