/*
 * Wraps the confirmation code sent inside ConfirmRestoreRequest, serialized as a "code" member.
 * Equality and hashing depend only on that code string.
 */
package com.zenleza.mockup.cards

import com.google.gson.annotations.SerializedName

internal class RestoreConfirmation(
        @SerializedName("code")
        private val code: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RestoreConfirmation
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "RestoreConformation(code=$code)"
    }

}
