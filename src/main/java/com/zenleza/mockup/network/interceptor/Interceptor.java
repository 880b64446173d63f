/*
 * Declares a package-private callback that receives a request with its response, may return a
 * replacement response or null, and may throw IOException.
 */
package com.zenleza.mockup.network.interceptor;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.Request;
import okhttp3.Response;

interface Interceptor {
    @Nullable
    Response intercept(@NotNull Request request, @NotNull Response response)
            throws IOException;
}
