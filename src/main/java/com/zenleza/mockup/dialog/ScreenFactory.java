/*
 * Creates a BaseDialog for a Context and exposes a non-null ViewStateStore model.
 */
package com.zenleza.mockup.dialog;

import android.content.Context;

import com.zenleza.mockup.contracts.ViewStateStore;

import org.jetbrains.annotations.NotNull;

public interface ScreenFactory {
    @NotNull
    BaseDialog createView(@NotNull Context act);

    @NotNull
    ViewStateStore getModel();
}
