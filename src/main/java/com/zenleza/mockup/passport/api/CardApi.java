/*
 * Declares reactive card requests: each fetch emits one response through a Single, while
 * deleteCard returns a Completable that only signals completion or error.
 */
package com.zenleza.mockup.passport.api;

import com.zenleza.mockup.registration.LoginTokenBody;
import com.zenleza.mockup.registration.status.CardListResponse;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface CardApi {
    @NotNull
    Single<LoginTokenBody> fetchCard(@NotNull String proxy);

    @NotNull
    Single<CardListResponse> fetchCurrencies();

    @NotNull
    Completable deleteCard(@NotNull String token);
}
