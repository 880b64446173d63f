/*
 * Models one ticket message read from JSON and implements HasAuthor through authorId, date and
 * direction. Its last four fields have no SerializedName key; they hold progress and error flags
 * and two optional retry callbacks.
 */
package com.zenleza.mockup.response.ticket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * As a data class, its equals and hashCode include progress, error and both lambdas, and the
 * lambdas are compared by reference. Changing a flag through copy therefore gives an object that
 * is not equal to the original, even though messageId is the same.
 */
data class TicketMessage(
    @SerializedName("messageId")
    val messageId: Long,
    @SerializedName("authorId")
    override val authorId: Long,
    @SerializedName("date")
    override var date: Date,
    @SerializedName("text")
    val text: String,
    @SerializedName("isHidden")
    val isHidden: Boolean,
    @SerializedName("direction")
    override val direction: MessageAuthor,
    @SerializedName("images")
    val images: List<String>,
    @Expose
    var progress: Boolean = false,
    @Expose
    var error: Boolean = false,
    @Expose
    var retryAction: ((TicketMessage) -> (Unit))? = null,
    @Expose
    var retryCreateTicketAction: ((TicketMessage) -> (Unit))? = null
) : HasAuthor
