/*
 * Opens a ticket with a required title; message and fileIds are mutable and may be filled after
 * construction.
 */
package com.zenleza.mockup.request.ticket

import com.google.gson.annotations.SerializedName

class CreateTicketBody(
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("fileIds")
    var fileIds: List<String>? = null
)
