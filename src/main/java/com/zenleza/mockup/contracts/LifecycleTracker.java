/*
 * Extends Application lifecycle callbacks with an enable switch, a tracking flag and an Observable
 * of Unit change events. The default methods add no state: isLocked returns isTracking, and
 * unlockEvents, observeUnlock and lockStateChanges each return observeChanges(), so overriding
 * observeChanges changes all three.
 */
package com.zenleza.mockup.contracts;

import android.app.Application;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface LifecycleTracker extends Application.ActivityLifecycleCallbacks {

    boolean isTracking();

    void setEnabled(boolean enabled);

    @NotNull
    io.reactivex.rxjava3.core.Observable<Unit> observeChanges();

    /** Locked while tracking: requests wait for the next unlock. */
    default boolean isLocked() {
        // Returns isTracking unchanged; the interface keeps no separate lock state.
        return isTracking();
    }

    /** Emits on each unlock, the tracker's changes. */
    @NotNull
    default io.reactivex.rxjava3.core.Observable<Unit> unlockEvents() {
        return observeChanges();
    }

    @NotNull
    default io.reactivex.rxjava3.core.Observable<Unit> observeUnlock() {
        return observeChanges();
    }

    @NotNull
    default io.reactivex.rxjava3.core.Observable<Unit> lockStateChanges() {
        return observeChanges();
    }
}
