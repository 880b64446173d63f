/*
 * Splits and builds keys of the form id#contact, using only the first '#'.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.sync

internal class SyncKeys {

    companion object KeyHelper {
        /**
         * Returns the input unchanged when there is no '#' or nothing follows it. For example,
         * "7#a@b" gives "a@b" and "7#" stays "7#".
         */
        fun substringAfterHash(hash: String): String {
            val index = hash.indexOf("#")
            if (index == -1)
                return hash
            if (index + 1 >= hash.length)
                return hash
            return hash.substring(index + 1)
        }

        /**
         * Returns the whole string when there is no '#'. For example, "7#a" gives "7".
         */
        fun substringBeforeHash(hash: String): String {
            val index = hash.indexOf("#")
            if (index == -1)
                return hash
            return hash.substring(0, index)
        }

        fun joinWithHash(id: String, contact: String) = "$id#$contact"
    }
}
