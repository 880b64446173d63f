package com.zenleza.mockup.dialog;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FragmentHost {
    @NotNull
    Fragment getFragment();

    /**
     * Unlike getFragment, this may return null, so callers check before use.
     */
    @Nullable
    androidx.appcompat.app.AppCompatActivity getDialog();

    /** The host's activity, as the screens read it (a Fragment host gives its own). */
    @Nullable
    androidx.fragment.app.FragmentActivity getActivity();

    @Nullable
    default androidx.appcompat.app.AppCompatActivity currentActivity() {
        return getDialog();
    }
}
