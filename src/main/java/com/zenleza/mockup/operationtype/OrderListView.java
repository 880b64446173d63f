package com.zenleza.mockup.operationtype;

import com.zenleza.mockup.destinations.Destination;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * List view contract that receives non-null destination items, or an error text that may be null.
 */
public interface OrderListView {
    void error(@Nullable String message);

    void showTransactions(@NotNull List<Destination> items);
}
