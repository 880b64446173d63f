/*
 * Reads a ticket list reply: the tickets, a total, and unread counts split into active and closed.
 */
package com.zenleza.mockup.response.ticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class TicketList {

    @SerializedName("tickets")
    @Nullable
    private List<Ticket> tickets;

    /**
     * total is read from the reply and is not computed from the tickets list. All three counters
     * read as 0 when their keys are absent.
     */
    @SerializedName("total")
    private int total;

    @SerializedName("activeUnreadCount")
    private int activeUnreadCount;

    @SerializedName("closedUnreadCount")
    private int closedUnreadCount;

    public final int getActiveUnreadCount() {
        return this.activeUnreadCount;
    }

    public final int getClosedUnreadCount() {
        return this.closedUnreadCount;
    }

    @Nullable
    public final List<Ticket> getTickets() {
        return this.tickets;
    }

    public final int getTotal() {
        return this.total;
    }
}
