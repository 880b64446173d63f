/*
 * Holds one field-and-value pair that Gson maps to the JSON keys "key" and "value". Equality and
 * hashing are value-based, so two answers with the same CardField and the same text are equal and
 * hash alike.
 */
package com.zenleza.mockup.cards

import com.google.gson.annotations.SerializedName

class Answer(
        @SerializedName("key")
        private val field: CardField,
        @SerializedName("value")
        private val value: String) {

    override fun toString(): String {
        return "Answer(field=$field, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Answer

        if (field != other.field) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = field.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }


}
