/*
 * Holds the tickets list passed at construction as a read-only property.
 */
package com.zenleza.mockup.response.ticket

class TicketList2(
    total: Int,
    activeUnreadCount: Int,
    closedUnreadCount: Int,

    tickets: List<Ticket>
) {
    val tickets = tickets
}
