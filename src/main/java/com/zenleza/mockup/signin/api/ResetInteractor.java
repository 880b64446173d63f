package com.zenleza.mockup.signin.api;

import com.zenleza.mockup.f0.signin.reset.ResetTwoFactorRequest;

import io.reactivex.rxjava3.core.Completable;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a reset request to the type Completable. Implementations must not return null.
 */
public interface ResetInteractor {
    @NotNull
    Completable toUiModel(@NotNull ResetTwoFactorRequest obj);
}
