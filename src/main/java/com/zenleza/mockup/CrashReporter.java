/*
 * Implements ErrorHandler by recording the throwable through FirebaseCrashlytics.getInstance(),
 * which is fetched on each call rather than held in a field.
 */
package com.zenleza.mockup;

import com.zenleza.mockup.contracts.ErrorHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.jetbrains.annotations.Nullable;

/**
 * Reports non-null errors to Firebase Crashlytics.
 */
public final class CrashReporter implements ErrorHandler {
    @Override
    public void handleError(@Nullable Throwable throwable) {
        // Null input returns without any call to Crashlytics.
        if (throwable != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }
}
