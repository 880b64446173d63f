/*
 * Models the rows of a ticket chat list as messages, date headers, closed-ticket date headers and
 * a placeholder, and gives each kind its own integer view type.
 */
package com.zenleza.mockup.support.ticketchat

import com.zenleza.mockup.response.ticket.HasAuthor
import com.zenleza.mockup.response.ticket.MessageAuthor
import com.zenleza.mockup.response.ticket.TicketMessage
import com.zenleza.mockup.response.ticket.TicketMessageImage

sealed class ListItem {
    data class TicketMessageItem(var data: HasAuthor, val headerPosition: Int) : ListItem()
    data class HeaderDate(val time: Long) : ListItem()
    data class HeaderDateClosed(val time: Long) : ListItem()
    object Placeholder : ListItem()

    // Numeric view type for each kind of list item.
    fun viewType(): Int {
            return when (this) {
                is HeaderDate -> 2
                is HeaderDateClosed -> 3
                is Placeholder -> 1
                is TicketMessageItem -> when (this.data.author) {
                    // Messages are split by author first, client versus any other author, and then
                    // by payload: text message, image, or anything else. For example, a client
                    // image gives 6 and a non-client image gives 7.
                    MessageAuthor.FromClient -> when (data) {
                        is TicketMessage -> 4
                        is TicketMessageImage -> 6
                        else -> 8
                    }
                    else -> when (data) {
                        is TicketMessage -> 5
                        is TicketMessageImage -> 7
                        else -> 9
                    }
                }
            }
        }
}
