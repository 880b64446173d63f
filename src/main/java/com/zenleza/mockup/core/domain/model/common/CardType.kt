/*
 * Lists the external card brands; Gson maps the capitalized JSON names through SerializedName, and
 * fromValue parses plain strings.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * External card type
 */
enum class CardType {
    @SerializedName("Unknown")
    UNKNOWN,
    @SerializedName("Visa")
    VISA,
    @SerializedName("MasterCard")
    MASTERCARD,
    @SerializedName("Maestro")
    MAESTRO,
    @SerializedName("Mir")
    MIR;

    companion object {

        fun fromValue(value: String): CardType {
            // Compares against the constant name, so "mastercard" gives MASTERCARD, and any
            // unmatched text gives UNKNOWN.
            return values().find { it.toString().equals(value, ignoreCase = true) } ?: UNKNOWN
        }

    }

}
