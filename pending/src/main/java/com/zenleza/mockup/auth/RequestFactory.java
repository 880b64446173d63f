package com.zenleza.mockup.auth;

import com.zenleza.mockup.holder.ValueHolder;
import com.zenleza.mockup.f0.signin.AuthError;
import com.zenleza.mockup.f0.signin.Credentials;
import com.zenleza.mockup.model.TokenResponse;

import m.c.a.b.b;
import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface RequestFactory {
    /**
     * Builds a b from the auth source, credentials and callback. All three are required non-null.
     */
    @NotNull
    b createRequest(@NotNull q_2<ValueHolder<TokenResponse, AuthError>> auth, @NotNull Credentials authData, @NotNull AuthCallback cb);
}
