package com.zenleza.mockup.response.ticket

import java.util.Date

/**
 * Lets ticket items be handled by author alone; implementations must not return null.
 */
interface HasAuthor {

    val authorId: Long

    val date: Date

    val direction: MessageAuthor

    /** The side that wrote the item: its direction. */
    val author: MessageAuthor
        get() = direction
}
