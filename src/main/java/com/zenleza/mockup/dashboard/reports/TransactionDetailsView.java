/*
 * Extends TransactionScreen with the callbacks a presenter uses to push one selected Destination,
 * a filter state result or a plain text message to the details screen.
 */
package com.zenleza.mockup.dashboard.reports;

import com.zenleza.mockup.destinations.Destination;
import com.zenleza.mockup.e1.navigation.ReportFilterState;
import com.zenleza.mockup.dashboard.transactions.TransactionScreen;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransactionDetailsView extends TransactionScreen {
    void showDetails(@NotNull Destination item);

    /**
     * Implementations must accept a null state here.
     */
    void showFilterResult(@Nullable ReportFilterState reportFilterState);

    void showMessage(@NotNull String message);
}
