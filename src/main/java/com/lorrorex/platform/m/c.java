package com.lorrorex.platform.m;

import com.lorrorex.platform.model.e_2;

import org.jetbrains.annotations.NotNull;

/**
 * Callback with separate success and failure paths; both arguments are non-null.
 */
public interface c {
    void a(@NotNull e_2 response);
    void onFailure(@NotNull Throwable throwable);
}
