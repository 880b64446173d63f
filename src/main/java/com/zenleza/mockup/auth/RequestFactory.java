package com.zenleza.mockup.auth;

import com.zenleza.mockup.holder.ValueHolder;
import com.zenleza.mockup.f0.signin.AuthError;
import com.zenleza.mockup.f0.signin.Credentials;
import com.zenleza.mockup.model.TokenResponse;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface RequestFactory {
    /**
     * Builds a Completable from the auth source, credentials and callback. All three are required non-null.
     */
    @NotNull
    Completable createRequest(@NotNull Single<ValueHolder<TokenResponse, AuthError>> auth, @NotNull Credentials authData, @NotNull AuthCallback cb);
}
