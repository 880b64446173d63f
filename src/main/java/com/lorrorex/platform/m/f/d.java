package com.lorrorex.platform.m.f;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

/**
 * Turns one InputStream into a non-null result object.
 */
public interface d {
    @NotNull
    com.lorrorex.platform.m.e.e_2 a(@NotNull InputStream stream);
}
