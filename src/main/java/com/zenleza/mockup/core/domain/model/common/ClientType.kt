/*
 * Maps a client type string to a constant, keeping absent input (NULL) apart from unrecognized
 * input (UNKNOWN).
 */
package com.zenleza.mockup.core.domain.model.common

enum class ClientType private constructor(private val value: String) {
    INDIVIDUAL("Individual"),
    BUSINESS("Business"),
    SOLE_TRADER("SoleTrader"),

    /**
     * Value is null or empty
     */
    NULL("NULL"),

    /**
     * Client type isn't one of provided types
     */
    UNKNOWN("Unknown");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Null or empty input gives NULL. Otherwise the wire text is matched ignoring case, so
         * "soletrader" gives SOLE_TRADER and "null" gives NULL. Anything else gives UNKNOWN.
         */
        fun fromValue(clientType: String?): ClientType {
            if (clientType == null || clientType.isEmpty()) {
                return NULL
            }
            for (type in ClientType.values()) {
                if (type.toString().equals(clientType, ignoreCase = true)) return type
            }
            return UNKNOWN
        }
    }
}
