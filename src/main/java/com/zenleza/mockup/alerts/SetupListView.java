/*
 * Declares a view, which is also a snackbar host, that receives a list of AlertConfig items
 * together with an int position.
 */
package com.zenleza.mockup.alerts;

import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.lockaware.AlertConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SetupListView extends SnackbarHost {
    void showItems(@NotNull List<AlertConfig> items, int position);
}
