package com.zenleza.mockup.api;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q.c0;
import q.e0;
import q.g0;
import q.h0;

public interface AuthService {
    @NotNull
    c0 getClient();

    @NotNull
    q_2<g0> execute(@NotNull e0 request);

    @NotNull
    ApiService getCredentials();

    @NotNull
    String getBaseUrl();

    /**
     * May return null. Callers must check for that before reading any challenge field.
     */
    @Nullable
    TwoFactorChallengeResponse parseResponse(@NotNull h0 responseBody);

    @NotNull
    String getTokenUrl();
}
