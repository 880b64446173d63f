/*
 * Turns a ticket's messages into flat chat rows: a date header before each day, a row per message,
 * and a row per attachment right below it. A closed ticket also gets a closing header and a
 * placeholder at the end.
 */
package com.zenleza.mockup.support.ticketchat

import android.net.Uri
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.response.ticket.TicketMessage
import com.zenleza.mockup.response.ticket.TicketMessageFile
import com.zenleza.mockup.response.ticket.TicketMessageImage
import com.zenleza.mockup.attachment2.FileExtensions

class ChatItemsBuilder {

    // Adds one item per attachment of the message, linked to the given header
    private fun appendMessages(list: MutableList<ListItem>, message: TicketMessage, headerIndex: Int) {
        message.images.forEach {
            // The file name comes from the attachment URI's "name" query parameter and is null
            // when that parameter is absent; it picks an image row or a file row.
            val fileName = Uri.parse(it).getQueryParameter("name")
            val ticketMessageEntity = if (FileExtensions.isImageExtension(fileName)) {
                TicketMessageImage(it, message.date, message.direction, message.authorId)
            } else {
                TicketMessageFile(it, message.date, message.direction, message.authorId, fileName = fileName)
            }
            list.add(ListItem.TicketMessageItem(ticketMessageEntity, headerIndex))
        }
    }


    // Puts a date header before the first message of each day; items keep the index of their header
    private fun groupByDay(messages: List<TicketMessage>): MutableList<ListItem> {
        val acc = mutableListOf<ListItem>()
        // first() throws on an empty list, so at least one message is required; toChatItems checks
        // this before calling.
        var currentMessage = messages.first()
        acc.add(ListItem.HeaderDate(currentMessage.date.time))
        var currentHeader = 0
        acc.add(ListItem.TicketMessageItem(currentMessage, currentHeader))
        appendMessages(acc, currentMessage, currentHeader)
        for (index in 1 until messages.size) {
            val message = messages[index]
            // currentMessage is the first message of the current day, so each message is compared
            // with that day's opening message.
            if (DateFormatter.instance.isSameDay(message.date, currentMessage.date)) {
                acc.add(ListItem.TicketMessageItem(message, currentHeader))
                appendMessages(acc, message, currentHeader)
            } else {
                acc.add(ListItem.HeaderDate(message.date.time))
                // The header was just appended, so its index is size minus one; e.g. A, B on day
                // one and C on day two give [header 0, A, B, header 3, C], and C points at 3.
                currentHeader = acc.size - 1
                acc.add(ListItem.TicketMessageItem(message, currentHeader))
                appendMessages(acc, message, currentHeader)
                currentMessage = message
            }
        }
        return acc

    }

    fun toChatItems(messages: List<TicketMessage>, isTicketClosed: Boolean): List<ListItem> {
        return if (messages.isNotEmpty()) {
            val items: MutableList<ListItem> = groupByDay(messages)
            // The closing header takes the last message's time and is followed by a placeholder
            // row.
            if (isTicketClosed) {
                items.add(
                    ListItem.HeaderDateClosed(
                        messages.last().date.time
                    )
                )
                items.add(ListItem.Placeholder)
            }
            items
        } else {
            mutableListOf()
        }
    }
}
