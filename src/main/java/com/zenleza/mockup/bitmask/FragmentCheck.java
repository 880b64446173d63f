package com.zenleza.mockup.bitmask;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Returns whether the check passes for the given host and string.
 */
public interface FragmentCheck {
    /**
     * Both arguments are annotated non-null, so implementations need not handle null.
     */
    boolean check(@NotNull FragmentActivity fragment, @NotNull String packageName);
}
