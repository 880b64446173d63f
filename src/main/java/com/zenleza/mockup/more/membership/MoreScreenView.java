/*
 * Declares a screen contract extending SnackbarHost, with a refreshing flag to read and set, a way
 * to hide content and a CurrencyHeader list to show.
 */
package com.zenleza.mockup.more.membership;

import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.format.CurrencyHeader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MoreScreenView extends SnackbarHost {
    boolean isRefreshing();

    void hideContent2();

    void setRefreshing(boolean refreshing);

    void showEntries(@NotNull List<CurrencyHeader> list);
}
