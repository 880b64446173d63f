/*
 * Declares the view side of a ticket list screen. A presenter can read its state, such as whether
 * it is empty, the current filter items and the search text. It can also push loading, empty
 * state, header, title, subtitle, filters, single items and ticket lists to it. Because it extends
 * SnackbarHost, implementations must provide that contract as well.
 */
package com.zenleza.mockup.support.ticketchat;

import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.request.ticket.CreateTicketBody;
import com.zenleza.mockup.request.ticket.TicketAttachment;
import com.zenleza.mockup.response.ticket.Ticket;
import com.zenleza.mockup.document2.DocumentModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OpenTicketsView extends SnackbarHost {
    void hideFilters();

    void hideLoading();

    boolean isEmpty();

    @NotNull
    List<ListItem> getFilters();

    @NotNull
    String getSearchText();

    void refresh();

    /**
     * The attachment may be null, so implementations must handle its absence.
     */
    void showDetails(@Nullable TicketAttachment document);

    void showEmptyState();

    void showFilters(@NotNull List<DocumentModel> item);

    void showHeader(@NotNull String filter);

    void showItem(@NotNull DocumentModel document);

    void showLoading();

    void showMessage(@NotNull String message);

    void showSubtitle(@NotNull String subtitle);

    /**
     * The list is required but the accompanying ticket may be null.
     */
    void showTickets(@NotNull List<ListItem> tickets, @Nullable Ticket document);

    void showTicketHeader(@Nullable CreateTicketBody ticket);

    void showTitle(@NotNull String key);
}
