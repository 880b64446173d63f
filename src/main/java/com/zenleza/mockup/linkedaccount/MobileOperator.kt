/*
 * Names mobile operators; JSON uses each Gson name, while value holds a code string that getEnum
 * maps back.
 */
package com.zenleza.mockup.linkedaccount

import com.google.gson.annotations.SerializedName

enum class MobileOperator (val value: String) {
    @SerializedName("MTS")
    MTS("1"),
    @SerializedName("Beeline")
    Beeline("2"),
    @SerializedName("Megafon")
    Megafon("3"),
    @SerializedName("Tele2Rostelecom")
    Tele2Rostelecom("4"),
    @SerializedName("Unknown")
    UNKNOWN("0");


    companion object {
        @JvmStatic
        fun getEnum(value: String?): MobileOperator {
            // Returns UNKNOWN for null or unmatched codes; e.g. "3" gives Megafon, "7" gives
            // UNKNOWN.
            return values().firstOrNull { it.value.equals(value, true) } ?: UNKNOWN
        }
    }

}
