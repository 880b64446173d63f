/*
 * Callback that takes an int position and an Activity that may be null.
 */
package com.zenleza.mockup.listeners;

import android.app.Activity;

import org.jetbrains.annotations.Nullable;

public interface ActivityReadyListener {
    void onActivityReady(int position, @Nullable Activity activity);
}
