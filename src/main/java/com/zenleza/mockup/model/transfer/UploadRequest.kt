/*
 * Describes an upload for a recipient type with optional texts, and derives initials from a name.
 */
package com.zenleza.mockup.model.transfer

import java.util.Locale

class UploadRequest(
    val fileName: String? = null,
    val type: RecipientType,
    val title: String? = null,
    val subtitle: String? = null,
    val comment: String? = null
) {

    companion object Initials {
        /**
         * Trims, splits on single spaces and keeps the first two pieces, so "john smith" gives
         * "JS", "ann  lee" gives only "A", and null or blank input gives null.
         */
        fun extractInitials(s: String?): String? {
            return s?.trim()?.split(" ")?.take(2)
                ?.filter { it.isNotEmpty() }
                ?.map { it.first().toString() }
                ?.reduceOrNull { acc, s -> acc + s }
                ?.toUpperCase(Locale.ROOT)
        }
    }
}
