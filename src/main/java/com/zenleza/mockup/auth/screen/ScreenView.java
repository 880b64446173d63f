/*
 * Navigation contract: open a screen by name, go back, or close.
 */
package com.zenleza.mockup.auth.screen;

import org.jetbrains.annotations.NotNull;

public interface ScreenView {
    void openScreen(@NotNull String screen);

    void navigateBack();

    void close();
}
