/*
 * Shows and hides a progress indicator, the main content and an empty state. It also shows a
 * message, with an optional callback run when the message's fade-out animation ends. The nested
 * Defaults helpers supply false for a progress flag the caller left out, then forward to the view.
 */
package com.zenleza.mockup.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public interface ProgressView {

    void showProgress(boolean addBackground);

    void hideProgress(boolean removeBackground);

    void showMessage(@Nullable String  message,
                        @Nullable Function0<Unit> onFadeOutAnimationEnd);

    void showContent();

    void hideContent();

    void showEmpty();

    void hideEmpty();

    /** Default-argument helpers: bit 0 of the mask selects the default value. */
    final class Defaults {
        /**
         * The checks run in order, so a non-null object throws before the mask is read. Example:
         * showProgress(view, true, 1, null) forces the flag to false and calls
         * view.showProgress(false), while mask 0 lets true pass through.
         */
        public static void showProgress(ProgressView progressView, boolean addBackground, int mask, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProgress");
            }
            if ((mask & 0x1) != 0) {
                addBackground = false;
            }
            progressView.showProgress(addBackground);
        }

        /**
         * Same shape as showProgress. Mask bit 0 forces removeBackground to false, other bits are
         * ignored, and a non-null object throws.
         */
        public static void hideProgress(ProgressView progressView, boolean removeBackground, int mask, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideProgress");
            }
            if ((mask & 0x1) != 0) {
                removeBackground = false;
            }
            progressView.hideProgress(removeBackground);
        }
    }
}
