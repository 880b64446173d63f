/*
 * A snackbar-capable screen that can also be asked to open a URL.
 */
package com.zenleza.mockup.card.activation;

import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.NotNull;

public interface GpsScreen extends SnackbarHost {

    void openUrl(@NotNull String url);
}
