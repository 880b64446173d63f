/*
 * Returns an object's toString from its last '@' onward: "Foo@1a2b" gives "@1a2b".
 */
package com.zenleza.mockup.logging

object ObjectAddressFormatter {
    fun extractHashSuffix(any: Any?): String {
        if (any == null) {
            return ""
        }

        val s: String = any.toString()

        return try {
            val idx: Int = s.lastIndexOf("@")
            // An '@' at index 0, no '@' at all, or a null object gives "".
            if (idx > 0) {
                return s.substring(idx)
            }
            ""
        } catch (ex: Exception) {
            // A failure is logged and gives "".
            LogDispatcher.logMessage(ex)
            ""
        }
    }
}
