/*
 * Document photo kinds, named for Gson by @SerializedName, with toString returning the same text
 * and no string lookup.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

enum class DocumentPhotoType(private val value: String) {
    @SerializedName("FrontSide")
    FRONT_SIDE("FrontSide"),

    @SerializedName("ReverseSide")
    REVERSE_SIDE("ReverseSide"),

    @SerializedName("Selfie")
    SELFIE("Selfie"),

    UNKNOWN("Unknown");

    override fun toString(): String {
        return value
    }

    companion object
}
