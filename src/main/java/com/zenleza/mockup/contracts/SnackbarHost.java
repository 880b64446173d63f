/*
 * Declares a snackbar host with full-argument methods for plain, top and pending-top snackbars.
 * Default overloads fill trailing arguments with fixed values: duration 1, top duration 4000,
 * pending top duration 1000, max timeout 4000 and a null Window. SnackbarDefaults applies the same
 * values for callers that pass a bitmask of left-out arguments, so both routes give identical
 * calls. A static constant forces Holder's class initialization as soon as the interface itself
 * initializes.
 */
package com.zenleza.mockup.contracts;

import android.view.Window;

import org.jetbrains.annotations.Nullable;

public interface SnackbarHost {

    void setTopOffset(int offset);

    /**
     * Interface fields are implicitly public static final, so this runs once when SnackbarHost
     * initializes. Because the interface declares default methods, initializing any implementing
     * class also initializes it. The stored value is always true.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        // Touching the holder forces its class initialization.
        Holder holder = Holder.INSTANCE;
        return true;
    }

    void showPendingMessage(@Nullable String message);

    void showSnackbar(@Nullable String message, int duration);

    void showPendingTopSnackbar(@Nullable String title, int duration, long topDuration, long maxTimeout, @Nullable Window window);

    void showTopSnackbar(@Nullable String message, int duration, long topDuration, @Nullable Window window);

    // The shorter forms callers use; the left-out values are the defaults SnackbarDefaults gives.

    default void showSnackbar(@Nullable String message) {
        // Duration 1 is the same default that SnackbarDefaults picks when mask bit 2 is set.
        showSnackbar(message, 1);
    }

    default void showTopSnackbar(@Nullable String message) {
        // Fills duration 1, top duration 4000 and no Window. The two- and three-argument forms
        // below keep the caller's values and fill only the rest.
        showTopSnackbar(message, 1, 4000L, null);
    }

    default void showTopSnackbar(@Nullable String message, int duration) {
        showTopSnackbar(message, duration, 4000L, null);
    }

    default void showTopSnackbar(@Nullable String message, int duration, long topDuration) {
        showTopSnackbar(message, duration, topDuration, null);
    }

    default void showPendingTopSnackbar(@Nullable String title) {
        // The pending form fills duration 1, top duration 1000, max timeout 4000 and no Window.
        // Each longer overload keeps one more caller value; for example, the three-argument form
        // passes its topDuration and still uses 4000 and null.
        showPendingTopSnackbar(title, 1, 1000L, 4000L, null);
    }

    default void showPendingTopSnackbar(@Nullable String title, int duration) {
        showPendingTopSnackbar(title, duration, 1000L, 4000L, null);
    }

    default void showPendingTopSnackbar(@Nullable String title, int duration, long topDuration) {
        showPendingTopSnackbar(title, duration, topDuration, 4000L, null);
    }

    default void showPendingTopSnackbar(@Nullable String title, int duration, long topDuration, long maxTimeout) {
        showPendingTopSnackbar(title, duration, topDuration, maxTimeout, null);
    }

    final class SnackbarDefaults {

        /**
         * Forwards both arguments unchanged; unlike the other helpers it takes no mask.
         */
        public static void showSnackbar(SnackbarHost host, String message, int duration) {
            host.showSnackbar(message, duration);
        }

        /** An error's message, shown as a snackbar of the default length. */
        public static void showError(SnackbarHost host, String message) {
            // Reaches showSnackbar(message, 1) through the one-argument default method.
            host.showSnackbar(message);
        }

        /**
         * Mask bit 2 selects duration 1, bit 4 top duration 1000, bit 8 max timeout 4000 and bit
         * 16 a null Window; title always passes through. For mask 10, duration is 1 and maxTimeout
         * is 4000, while topDuration and window come from the caller. A non-null _dc throws.
         */
        public static void showPendingTopSnackbar(SnackbarHost host, String title, int duration, long topDuration, long maxTimeout, Window window, int mask, Object _dc) {
            if (_dc != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showPendingTopSnackbar");
            }
            host.showPendingTopSnackbar(title, (mask & 2) != 0 ? 1 : duration, (mask & 4) != 0 ? 1000 : topDuration, (mask & 8) != 0 ? 4000 : maxTimeout, (mask & 16) != 0 ? null : window);
        }

        /**
         * Uses the same scheme with the top duration defaulting to 4000: bit 2 gives duration 1,
         * bit 4 gives topDuration 4000 and bit 8 gives a null Window. Mask 14 therefore matches
         * the one-argument showTopSnackbar.
         */
        public static void showTopSnackbar(SnackbarHost host, String message, int duration, long topDuration, Window window, int mask, Object _dc) {
            if (_dc != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTopSnackbar");
            }
            host.showTopSnackbar(message, (mask & 2) != 0 ? 1 : duration, (mask & 4) != 0 ? 4000 : topDuration, (mask & 8) != 0 ? null : window);
        }

    }

    final class Holder {

        /**
         * Eagerly created single instance with no state; creating it is the side effect that
         * initialize triggers.
         */
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }

    }

}
