/*
 * View contract that combines snackbar and progress abilities with methods to set a frozen state
 * from a string and flag, and to show a message dialog, price info or order success.
 */
package com.zenleza.mockup.cardorder;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.card.flow.screen.ScreenAction;
import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.NotNull;

public interface CardOrderContract extends SnackbarHost, ProgressView2 {
    void setCardFrozen(@NotNull String str, boolean z);

    void showMessageDialog(@NotNull ScreenAction screenAction);

    void showOrder(@NotNull PriceInfo priceInfo);

    void showOrderSuccess();
}
