/*
 * Receives a visibility flag for a Fragment, where the fragment itself may be null.
 */
package com.zenleza.mockup.contracts;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.Nullable;

public interface FragmentVisibilityListener {

    void onFragmentVisibilityChanged(@Nullable Fragment fragment, boolean visible);

}
