/*
 * View contract for closing the screen, showing an error message or showing loading.
 */
package com.zenleza.mockup.changephone.confirm;

import org.jetbrains.annotations.NotNull;

public interface ErrorPresenterView {
    void close();

    void showError(@NotNull String message);

    void showLoading();
}
