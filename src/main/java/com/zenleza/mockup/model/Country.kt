/*
 * A country whose equality and hash use only the numeric code, ignoring the name and the alpha-2
 * code.
 */
package com.zenleza.mockup.model

class Country(val name: String, val numericCode: Int, val alpha2Code: String) {

    override fun equals(other: Any?): Boolean = other is Country && numericCode == other.numericCode

    override fun hashCode(): Int {
        return numericCode
    }
}
