package com.zenleza.mockup.navigation;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

public interface FragmentFilter {

    /**
     * Returns true when the given non-null activity passes this filter.
     */
    boolean accepts(@NotNull FragmentActivity fragment);
}
