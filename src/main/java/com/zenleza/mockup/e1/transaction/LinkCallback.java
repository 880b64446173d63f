/*
 * Extends ScreenPresenter with a single callback that shows a non-null text message.
 */
package com.zenleza.mockup.e1.transaction;

import com.zenleza.mockup.base.ScreenPresenter;

import org.jetbrains.annotations.NotNull;

public interface LinkCallback extends ScreenPresenter {
    void showMessage(@NotNull String message);
}
