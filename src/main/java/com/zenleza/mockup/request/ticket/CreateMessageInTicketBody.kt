/*
 * Sends message text for the ticket given by ticketId, with a list of attached file ids that may
 * be null.
 */
package com.zenleza.mockup.request.ticket

import com.google.gson.annotations.SerializedName

data class CreateMessageInTicketBody(
    @SerializedName("fileIds")
    private val fileIds: List<String>?,
    @SerializedName("message")
    val message: String,
    @SerializedName("ticketId")
    private val ticketId: Long
)
