/*
 * Callback contract for passing a non-null message text or an activation signal.
 */
package com.zenleza.mockup.card.pin;

import org.jetbrains.annotations.NotNull;

public interface ActivationMessages {

    void showMessage(@NotNull String message);

    void onActivated();
}
