package com.zenleza.mockup.bitmask;

import androidx.fragment.app.d;

import org.jetbrains.annotations.NotNull;

/**
 * Returns whether the check passes for the given host and string.
 */
public interface FragmentCheck {
    /**
     * Both arguments are annotated non-null, so implementations need not handle null.
     */
    boolean check(@NotNull d fragment, @NotNull String packageName);
}
