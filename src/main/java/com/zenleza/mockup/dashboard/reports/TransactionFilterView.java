/*
 * View contract for the transaction filter: it takes a date range, the current filter state, a
 * Transaction status and the list of Destination items to display.
 */
package com.zenleza.mockup.dashboard.reports;

import com.zenleza.mockup.destinations.Destination;
import com.zenleza.mockup.core.domain.model.common.Transaction;
import com.zenleza.mockup.e1.navigation.ReportFilterState;

import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransactionFilterView {
    /**
     * Either bound may be null, independently of the other.
     */
    void setDateRange(@Nullable Calendar calendarFrom, @Nullable Calendar calendarTo);

    void showFilter(@Nullable ReportFilterState reportFilterState);

    void showStatus(@NotNull Transaction status);

    void showTransactions(@NotNull List<Destination> items);
}
