/*
 * View contract for a paged transaction list: it adds single transactions, sets the page count,
 * shows a page or an empty state, and loads notifications.
 */
package com.zenleza.mockup.dashboard.transactions;

import com.zenleza.mockup.core.domain.model.common.Transaction;

import org.jetbrains.annotations.NotNull;

public interface TransactionListView {
    void addTransaction(@NotNull Transaction transaction);

    void loadNotifications();

    void setPageCount(int i);

    void showEmptyState();

    void showPage(int i);
}
