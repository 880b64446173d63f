package com.zenleza.mockup.passport.api;

import com.zenleza.mockup.registration.LoginTokenBody;
import com.zenleza.mockup.registration.status.CardListResponse;

import m.c.a.b.b;
import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * All three methods are declared to return non-null values.
 */
public interface CardApi {
    @NotNull
    q_2<LoginTokenBody> fetchCard(@NotNull String proxy);

    @NotNull
    q_2<CardListResponse> fetchCurrencies();

    @NotNull
    b deleteCard(@NotNull String token);
}
