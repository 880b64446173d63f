/*
 * Binds a Fragment to a ScreenAction; both arguments must be non-null.
 */
package com.zenleza.mockup.contracts.presenter.loader;

import androidx.fragment.app.Fragment;

import com.zenleza.mockup.card.flow.screen.ScreenAction;

import org.jetbrains.annotations.NotNull;

public interface FragmentBinder {
    void bindFragment(@NotNull Fragment f, @NotNull ScreenAction p);
}
