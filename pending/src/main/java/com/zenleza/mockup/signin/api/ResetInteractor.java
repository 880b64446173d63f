package com.zenleza.mockup.signin.api;

import com.zenleza.mockup.f0.signin.reset.ResetTwoFactorRequest;

import m.c.a.b.b;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a reset request to the type b. Implementations must not return null.
 */
public interface ResetInteractor {
    @NotNull
    b toUiModel(@NotNull ResetTwoFactorRequest obj);
}
