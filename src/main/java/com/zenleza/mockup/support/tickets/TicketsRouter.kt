package com.zenleza.mockup.support.tickets

import com.zenleza.mockup.response.ticket.Ticket

/**
 * Where the ticket screens go: a ticket's chat, or the web page a message links to.
 */
interface TicketsRouter {

    fun openTicketChat(ticket: Ticket?)

    fun sendMessage(url: String)
}
