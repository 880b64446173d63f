package com.zenleza.mockup.alerts;

import com.zenleza.mockup.status.response.StatusResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every argument may be null; the returned q_2 is declared non-null.
 */
public interface RemoteDataSource {
    @NotNull
    q_2<StatusResponse> fetchContract(@Nullable String primary, @Nullable String secondary, @Nullable Long value, @Nullable String extra);
}
