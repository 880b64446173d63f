/*
 * Two filter values, one of which TicketRepository.getTickets requires.
 */
package com.zenleza.mockup.support.tickets;

public enum TicketFilter {
    ONLY_OPENED,
    ONLY_CLOSED;
}
