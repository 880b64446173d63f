/*
 * Cuts a long address into at most three lines of up to 35 characters each, preferring to end a
 * line just after a separator. splitAddress keeps taking the prefix that truncateText chooses and
 * then carries on with the rest. All members live in the companion, so no instance is needed.
 */
package com.zenleza.mockup.format

import com.zenleza.mockup.core.utils.TextValidator

class AddressLineSplitter {

    companion object {

        private val SEPARATORS = object : ArrayList<Char>() {
            init {
                add('.')
                add(' ')
                add(',')
                add(';')
            }
        }

        /**
         * Returns the text whole when it fits. Otherwise it ends just after the last separator
         * inside the limit, or cuts hard at the limit when there is none. Example, limit 10: "Main
         * St. 12 Building" has '1' at index 9 and a space at index 8, so it returns "Main St. ".
         */
        fun truncateText(text: String, limit: Int): String? {

            return if (text.length <= limit) {
                text
            } else {
                val truncated = text.substring(0, limit)
                val ch = truncated[limit - 1]
                if (SEPARATORS.contains(ch)) {
                    truncated
                } else {
                    for (i in limit - 2 downTo 0) {
                        if (SEPARATORS.contains(text[i])) {
                            return text.substring(0, i + 1)
                        }
                    }
                    text.substring(0, limit)
                }
            }
        }

        /**
         * split address string by every 35 char, prefer to split by . or ' ' or , or ;
         */
        fun splitAddress(addressOld: String): Array<String> {

            if (addressOld.length <= 35)
                return arrayOf(addressOld, "", "")

            var remaining = addressOld

            val chunks = Array(3, { _ -> "" })

            // Each chunk is removed from the front of remaining, and any text left after the third
            // chunk is not returned.
            for (i in 0..2) {
                if (TextValidator.instance.isEmpty(remaining)) {
                    chunks[i] = ""
                    continue
                }
                val chunk = truncateText(remaining, 35)
                chunks[i] = chunk!!
                remaining = remaining.substring(chunks[i].length, remaining.length)
            }
            return chunks
        }
    }
}
