/*
 * Models a ticket read from JSON: its id, title, status, unread flag and messages, plus an
 * optional rating and list of authors.
 */
package com.zenleza.mockup.response.ticket

import com.google.gson.annotations.SerializedName

/**
 * title, status and messages have no defaults, so code that constructs a Ticket must supply them.
 */
data class Ticket(

    @SerializedName("ticketId")
    var ticketId: Long = 0,

    @SerializedName("title")
    var title: String,

    @SerializedName("status")
    var status: TicketStatus,

    @SerializedName("hasUnReadedMessages")
    var hasUnReadedMessages: Boolean = false,

    @SerializedName("messages")
    var messages: List<TicketMessage>,

    @SerializedName("rating")
    var rating: Int? = null,

    @SerializedName("authors")
    var authors: List<Author>? = null

)
