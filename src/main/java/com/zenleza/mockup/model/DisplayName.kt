/*
 * Gson-mapped pair of Russian and English names, read from the keys ru and en, compared by value
 * on both names.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

class DisplayName(
    @SerializedName("ru")
    var russianName: String,
    @SerializedName("en")
    var englishName: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplayName && russianName == other.russianName && englishName == other.englishName
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 times the Russian name's hash plus the English name's
        // hash, which keeps it consistent with equals.
        return 31*(russianName?.hashCode() ?: 0) + (englishName?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "DisplayName(ru=$russianName, en=$englishName)"
    }
}
