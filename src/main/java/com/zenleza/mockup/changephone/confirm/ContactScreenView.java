/*
 * Extends the screen presenter contract with closing the screen and restoring its state from a
 * Bundle.
 */
package com.zenleza.mockup.changephone.confirm;

import android.os.Bundle;

import com.zenleza.mockup.base.ScreenPresenter;

import org.jetbrains.annotations.NotNull;

public interface ContactScreenView extends ScreenPresenter {
    void close();

    void restoreState(@NotNull Bundle bundle);
}
