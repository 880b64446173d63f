package com.zenleza.mockup.navigation;

import androidx.fragment.app.d;

import org.jetbrains.annotations.NotNull;

public interface FragmentFilter {

    /**
     * Returns true when the given non-null d passes this filter.
     */
    boolean accepts(@NotNull d fragment);
}
