/*
 * The kinds of rows on the tickets screen; getViewType gives each kind the number TicketsAdapter
 * switches on, so both must change together.
 */
package com.zenleza.mockup.support.tickets

import com.zenleza.mockup.response.ticket.Ticket

sealed class TicketsListItem {

    object EmptyItem : TicketsListItem()
    object HelpItem : TicketsListItem()
    data class Data(val ticket: Ticket) : TicketsListItem()
    object PaginationItem : TicketsListItem()
    object ErrorItem : TicketsListItem()

    fun getViewType(): Int {
        return when (this) {
            EmptyItem -> 0
            is Data -> 1
            PaginationItem -> 2
            ErrorItem -> 3
            HelpItem -> 4
        }
    }
}
