/*
 * Declares two actions: opening a ticket's chat, where the ticket may be null, and sending a
 * non-null message.
 */
package com.zenleza.mockup.support.tickets;

import com.zenleza.mockup.response.ticket.Ticket;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TicketChatPresenter2 {
    void openTicketChat(@Nullable Ticket ticket);

    void sendMessage(@NotNull String message);
}
