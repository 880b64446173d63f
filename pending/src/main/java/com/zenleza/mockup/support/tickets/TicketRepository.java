package com.zenleza.mockup.support.tickets;

import com.zenleza.mockup.response.ticket.TicketList2;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface TicketRepository {
    @NotNull
    q_2<TicketList2> getTicket(long id);

    /**
     * Offset and limit page the results for the chosen filter.
     */
    @NotNull
    q_2<TicketList2> getTickets(@NotNull TicketFilter filter, int offset, int limit);
}
