/*
 * Contract for a progress-and-error view. It is bound to a View, shows or hides progress with or
 * without animation, shows an error with a height or dismisses it, and takes a nullable retry
 * listener. The nested helpers forward to showError, hideProgress and showProgress. When an
 * argument's mask bit is set they put a fixed value in its place, and they throw if superMarker is
 * non-null.
 */
package com.zenleza.mockup.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProgressView2 {
    void bindView(@NotNull View view);

    /**
     * The animated flag chooses whether the change is animated; the helpers below replace it with
     * true when mask bit 1 is set.
     */
    void showProgress(boolean animated);

    void hideProgress(boolean animated);

    boolean isProgressVisible();

    void showError(@Nullable String message, int height);

    /** The error over the whole view (height -1). */
    default void showError(@Nullable String message) {
        showError(message, -1);
    }

    void dismissError();

    void setOnRetryListener(@Nullable Function0<Unit> listener);

    /** Static helpers that fill in the default arguments where the mask bit is set. */
    final class ProgressViewDefaults {
        /**
         * Throws when superMarker is non-null. Otherwise bit 2 of mask replaces mode with -1.
         * Example: mask 2 with mode 5 calls showError(message, -1).
         */
        public static void errorDefault(ProgressView2 view, String message, int mode, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: error");
            }
            view.showError(message, (mask & 2) != 0 ? -1 : mode);
        }

        public static void hideProgressDefault(ProgressView2 view, boolean animated, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideProgress");
            }
            // Bit 1 forces animated to true, so hideProgressDefault(view, false, 1, null) still
            // animates; with mask 0 the passed value is used.
            view.hideProgress((mask & 1) != 0 ? true : animated);
        }

        public static void showProgressDefault(ProgressView2 view, boolean animated, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgress");
            }
            // As in hideProgressDefault, bit 1 overrides animated with true and other bits are
            // ignored.
            view.showProgress((mask & 1) != 0 ? true : animated);
        }
    }
}
