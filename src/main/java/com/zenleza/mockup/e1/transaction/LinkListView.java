/*
 * Screen fragment contract that renders a TransactionHeaderViewModel, an optional error text and a
 * list of string pairs.
 */
package com.zenleza.mockup.e1.transaction;

import com.zenleza.mockup.base.ScreenFragment;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LinkListView extends ScreenFragment {
    void showData(@NotNull TransactionHeaderViewModel profile);

    void showError(@Nullable String errorMessage);

    void showFields(@NotNull List<Pair<String, String>> fields);
}
