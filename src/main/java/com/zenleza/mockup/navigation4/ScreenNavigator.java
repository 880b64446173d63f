package com.zenleza.mockup.navigation4;

import android.content.Context;
import android.os.Bundle;

import com.zenleza.mockup.navigation.action.NavigationAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScreenNavigator {

    void openMainActivity(@NotNull Context context, boolean isClearTask, @Nullable NavigationAction navigationAction, @Nullable Bundle extras);

    void openHome(@NotNull Context context, boolean isClearTask, @Nullable NavigationAction navigationAction, @Nullable Bundle extras);

    /** Default-argument helpers: bits 1..3 of the mask select the default values. */
    final class Companion {

        /**
         * Bit 0 is never checked, so context passes through as given. Bit 1 sets isClearTask to
         * true, bit 2 nulls navigationAction, and bit 3 nulls extras. Example: mask 0x6 gives
         * true, a null action, and the caller's extras.
         */
        public static void openMainActivity$default(ScreenNavigator screenNavigator, Context context, boolean isClearTask, NavigationAction navigationAction, Bundle extras, int mask, Object object) {
            if ((mask & 0x2) != 0) {
                isClearTask = true;
            }
            if ((mask & 0x4) != 0) {
                navigationAction = null;
            }
            if ((mask & 0x8) != 0) {
                extras = null;
            }
            // Defaults are applied first, but a non-null object still throws without calling
            // through.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openMainActivity");
            } else {
                screenNavigator.openMainActivity(context, isClearTask, navigationAction, extras);
            }
        }

        /**
         * Uses the same mask rules as openMainActivity$default; here too, isClearTask defaults to
         * true, not false.
         */
        public static void openHome$default(ScreenNavigator screenNavigator, Context context, boolean isClearTask, NavigationAction navigationAction, Bundle extras, int mask, Object object) {
            if ((mask & 0x2) != 0) {
                isClearTask = true;
            }
            if ((mask & 0x4) != 0) {
                navigationAction = null;
            }
            if ((mask & 0x8) != 0) {
                extras = null;
            }
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openHome");
            } else {
                screenNavigator.openHome(context, isClearTask, navigationAction, extras);
            }
        }
    }
}
