/*
 * Declares how activities are started from a FragmentActivity. A host can be attached and
 * detached, and a target Class can be started with optional extras, a title, a boolean requestCode
 * flag and transition options; the start returns a boolean. StarterDefaults replaces left-out
 * arguments according to a bitmask.
 */
package com.zenleza.mockup.contracts;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActivityStarter {

    void attachFragment(@Nullable androidx.fragment.app.FragmentActivity fragment);

    void detachFragment(@NotNull androidx.fragment.app.FragmentActivity fragment);

    boolean startActivityWithPermission(@Nullable androidx.fragment.app.FragmentActivity fragment, @NotNull Class<?> cls, @Nullable Bundle extras, @Nullable String title, boolean requestCode, @Nullable androidx.core.app.ActivityOptionsCompat transitions);

    final class StarterDefaults {

        /**
         * Fills left-out arguments from mask bits: 4 clears extras, 8 clears title, 16 sets
         * requestCode to false and 32 clears transitions, while fragment and cls always pass
         * through. For example, mask 40 sends a null title and null transitions and keeps the
         * caller's extras and requestCode. A non-null _dc throws UnsupportedOperationException
         * before any call.
         */
        public static boolean startActivityWithPermission(ActivityStarter starter, androidx.fragment.app.FragmentActivity fragment, Class cls, Bundle extras, String title, boolean requestCode, androidx.core.app.ActivityOptionsCompat transitions, int mask, Object _dc) {
            if (_dc != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startActivityWithPermission");
            }
            return starter.startActivityWithPermission(fragment, cls, (mask & 4) != 0 ? null : extras, (mask & 8) != 0 ? null : title, (mask & 16) != 0 ? false : requestCode, (mask & 32) != 0 ? null : transitions);
        }

    }

}
