/*
 * Accepts a non-null Activity to attach through a single call.
 */
package com.zenleza.mockup.dialog;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ActivityHolder {
    void attachActivity(@NotNull Activity activity);
}
