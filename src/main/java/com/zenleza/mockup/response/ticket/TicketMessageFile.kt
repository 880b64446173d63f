/*
 * Ticket message that refers to a file by url, local File or Uri, with an optional name and size.
 */
package com.zenleza.mockup.response.ticket

import android.net.Uri
import java.io.File
import java.util.Date

data class TicketMessageFile(
        val url: String? = null,
        override var date: Date,
        override val direction: MessageAuthor,
        override val authorId: Long,
        var failed: Boolean = false,
        var file: File? = null,
        var uri: Uri? = null,
        var fileName: String? = null,
        var fileSize: Long? = null,
) : HasAuthor
