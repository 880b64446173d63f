/*
 * Stateless consumer, shared through INSTANCE, that DelayedRequest runs on each settings-change
 * emission to log that the delayed request is resuming.
 */
package com.zenleza.mockup.api.errors;

import com.zenleza.mockup.logging.LogDispatcher;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;

public final class UnlockLogger<T> implements Consumer<Unit> {

    public static final UnlockLogger INSTANCE = new UnlockLogger<>();

    @Override
    public final void accept(Unit it) {
        LogDispatcher.INSTANCE.logThrowable("App is unlocked. Resuming the request.");
    }
}
