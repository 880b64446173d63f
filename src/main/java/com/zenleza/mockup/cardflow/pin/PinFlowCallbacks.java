/*
 * Callback contract for a message text and showing or hiding progress.
 */
package com.zenleza.mockup.cardflow.pin;

import org.jetbrains.annotations.NotNull;

public interface PinFlowCallbacks {

    void showMessage(@NotNull String message);

    void showProgress();

    void hideProgress();
}
