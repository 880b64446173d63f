/*
 * Switches a security flag through a Completable and reads its state once as a Single.
 */
package com.zenleza.mockup.settings.security;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface SecuritySettings {

    @NotNull
    io.reactivex.rxjava3.core.Completable setEnabled(boolean enabled);

    @NotNull
    Single<Boolean> observeEnabled();
}
