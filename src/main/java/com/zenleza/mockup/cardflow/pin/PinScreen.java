/*
 * ScreenPresenter contract that adds refresh, close, and saving or restoring state through an
 * Android Bundle.
 */
package com.zenleza.mockup.cardflow.pin;

import android.os.Bundle;

import com.zenleza.mockup.base.ScreenPresenter;

import org.jetbrains.annotations.NotNull;

public interface PinScreen extends ScreenPresenter {

    void refresh();

    void close();

    void saveState(@NotNull Bundle outState);

    void restoreState(@NotNull Bundle savedInstanceState);
}
