/*
 * Shows a dialog with an optional message and retry action, and receives dismiss and back-press
 * events.
 */
package com.zenleza.mockup.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface RetryCallback {
    void showDialog(@Nullable String message, @Nullable Function0<Unit> retryAction);

    void onDismiss();

    void onBackPressed();
}
