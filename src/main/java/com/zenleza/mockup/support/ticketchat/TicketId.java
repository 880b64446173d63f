/*
 * Holds a single long ticket identifier, which is set once in the constructor and never changed.
 */
package com.zenleza.mockup.support.ticketchat;

public final class TicketId {
    private final long ticketId;

    public TicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public final long getTicketId() {
        return this.ticketId;
    }
}
