/*
 * Declares the ticket list display contract, extending SnackbarHost. It exposes the current
 * tickets and accepts loading state, refresh, an empty state and new lists.
 */
package com.zenleza.mockup.support.tickets;

import com.zenleza.mockup.contracts.SnackbarHost;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TicketListView extends SnackbarHost {
    @NotNull
    List<TicketsListItem> getTickets();

    void hideLoading();

    void refresh();

    void setLoading(boolean loading);

    void showEmptyState();

    /**
     * Accepts a list of any TicketsListItem subtype, while getTickets returns the base type.
     */
    void showTickets(@NotNull List<? extends TicketsListItem> list);
}
