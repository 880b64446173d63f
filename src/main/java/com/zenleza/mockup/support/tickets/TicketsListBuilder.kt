/*
 * Builds the tickets screen's items. A help row comes first unless the isSupportHelpHidden config
 * flag is set, which is looked up on each build. Next comes either an empty-state row or one row
 * per ticket, then an optional pagination or error row.
 */
package com.zenleza.mockup.support.tickets

import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.response.ticket.Ticket

class TicketsListBuilder {

    fun buildEmptyState(): List<TicketsListItem> {
        val items = mutableListOf<TicketsListItem>()
        if (!isHelpHidden())
            items.add(TicketsListItem.HelpItem)

        items.add(TicketsListItem.EmptyItem)

        return items
    }

    private fun isHelpHidden(): Boolean {
        return DependencyLocator.resolve(ConfigHolder::class.java, null, null).config.isSupportHelpHidden
    }

    private fun buildTicketItems(tickets: List<Ticket>): MutableList<TicketsListItem> {
        val items = mutableListOf<TicketsListItem>()
        if (!isHelpHidden())
            items.add(TicketsListItem.HelpItem)

        for (ticket in tickets) {
            items.add(TicketsListItem.Data(ticket))
        }
        return items
    }

    fun buildWithPagination(tickets: List<Ticket>, showPagination: Boolean): List<TicketsListItem> {
        // An empty list ignores showPagination; e.g. two tickets with help shown and pagination on
        // give [Help, Data, Data, Pagination].
        if (tickets.isEmpty()) {
            return buildEmptyState()
        } else {
            val items = buildTicketItems(tickets)
            if (showPagination)
                items.add(TicketsListItem.PaginationItem)
            return items
        }
    }

    fun buildWithError(tickets: List<Ticket>): List<TicketsListItem> {
        // With no tickets this yields only help and error rows, never the empty-state row.
        val items = buildTicketItems(tickets)
        items.add(TicketsListItem.ErrorItem)
        return items
    }
}
