/*
 * Declares two Single lookups that each emit a TicketList2: one by id, and one paged by filter
 * with an offset and limit.
 */
package com.zenleza.mockup.support.tickets;

import com.zenleza.mockup.response.ticket.TicketList2;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface TicketRepository {
    @NotNull
    Single<TicketList2> getTicket(long id);

    @NotNull
    Single<TicketList2> getTickets(@NotNull TicketFilter filter, int offset, int limit);
}
