/*
 * View contract, extending SnackbarHost, that shows a progress message and a details message.
 */
package com.zenleza.mockup.card.signup;

import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.NotNull;

public interface OrderView extends SnackbarHost {
    void showProgress(@NotNull String message);

    void showDetails(@NotNull String message);
}
