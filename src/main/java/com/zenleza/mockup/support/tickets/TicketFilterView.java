/*
 * Declares filter panel actions for a ticket list: showing, hiding, applying and clearing filters,
 * and selecting a ticket.
 */
package com.zenleza.mockup.support.tickets;

import com.zenleza.mockup.response.ticket.Ticket;

import org.jetbrains.annotations.NotNull;

public interface TicketFilterView {
    void applyFilters();

    void clearFilters();

    void hideFilterOptions();

    void selectTicket(@NotNull Ticket ticket);

    void showFilterOptions();
}
