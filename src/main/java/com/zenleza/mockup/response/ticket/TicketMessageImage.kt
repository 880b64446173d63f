/*
 * Ticket message that refers to an image by an image string, local File or Uri, with an optional
 * file name.
 */
package com.zenleza.mockup.response.ticket

import android.net.Uri
import java.io.File
import java.util.Date

data class TicketMessageImage(
        val image: String? = null,
        override var date: Date,
        override val direction: MessageAuthor,
        override val authorId: Long,
        var failed: Boolean = false,
        var file: File? = null,
        var uri: Uri? = null,
        var fileName: String? = null,
) : HasAuthor
