/*
 * View contract that shows a card number and toggles loading.
 */
package com.zenleza.mockup.card.activation2;

import org.jetbrains.annotations.NotNull;

public interface CodeEntryView {
    void showCode(@NotNull String cardNumber);

    void showLoading();

    void hideLoading();
}
