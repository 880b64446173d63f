package com.zenleza.mockup.network.interceptor;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q.e0;
import q.g0;

/**
 * Arguments are non-null by contract; the returned value may be null.
 */
interface Interceptor {
    @Nullable
    g0 intercept(@NotNull e0 request, @NotNull g0 response)
            throws IOException;
}
