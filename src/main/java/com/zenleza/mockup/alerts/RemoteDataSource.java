package com.zenleza.mockup.alerts;

import com.zenleza.mockup.status.response.StatusResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every argument may be null; the returned Single is declared non-null.
 */
public interface RemoteDataSource {
    @NotNull
    Single<StatusResponse> fetchContract(@Nullable String primary, @Nullable String secondary, @Nullable Long value, @Nullable String extra);
}
