/*
 * Extends Application lifecycle callbacks to report the current Activity, which may be null,
 * whether the app is started or in the foreground, and a Completable for visibility.
 */
package com.zenleza.mockup.contracts;

import android.app.Activity;
import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActivityTracker extends Application.ActivityLifecycleCallbacks {

    @Nullable
    Activity getCurrentActivity();

    boolean isInForeground();

    boolean isStarted();

    @NotNull
    io.reactivex.rxjava3.core.Completable observeVisibility();
}
