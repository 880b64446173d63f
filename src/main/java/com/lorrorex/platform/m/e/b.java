/*
 * Declares three no-argument String accessors: a() and b() are annotated never to return null,
 * while c() may return null.
 */
package com.lorrorex.platform.m.e;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class b {
    @NotNull
    public final String a() {
        throw null;
    }

    @NotNull
    public final String b() {
        throw null;
    }

    @Nullable
    public final String c() {
        throw null;
    }
}
