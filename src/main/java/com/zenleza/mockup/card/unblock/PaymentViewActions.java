/*
 * View operations that toggle a progress indicator and show a non-null error message.
 */
package com.zenleza.mockup.card.unblock;

import org.jetbrains.annotations.NotNull;

public interface PaymentViewActions {
    void hideProgress();

    void showError(@NotNull String str);

    void showProgress();
}
