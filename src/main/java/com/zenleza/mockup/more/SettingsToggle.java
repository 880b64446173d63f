/*
 * Pairs an RxJava Completable that sets the enabled flag with a Single that delivers one Boolean
 * for it.
 */
package com.zenleza.mockup.more;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface SettingsToggle {
   @NotNull
   io.reactivex.rxjava3.core.Completable updateEnabledState(boolean enabled);

   @NotNull
   Single<Boolean> observeEnabled();
}
