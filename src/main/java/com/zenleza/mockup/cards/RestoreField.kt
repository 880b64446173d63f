/*
 * Describes one extra input the server asks for during a restore, as received in
 * PasswordRestoreResponse.additionalFields. It gives the CardField to fill, a validation regex,
 * whether the input is required, and optional display hints: placeholder, maxLength, label and
 * mask. Gson writes these through reflection despite the private setters, so other code can only
 * read them.
 */
package com.zenleza.mockup.cards

import com.google.gson.annotations.SerializedName

class RestoreField {

    /**
     * field and regex are lateinit, so toString, equals and hashCode throw if the JSON supplied
     * neither.
     */
    @SerializedName("field")
    lateinit var field: CardField
        private set
    @SerializedName("regex")
    lateinit var regex: String
        private set
    @SerializedName("isRequired")
    var isRequired: Boolean = false
        private set
    @SerializedName("placeholder")
    var placeholder: String? = null
        private set
    @SerializedName("maxLength")
    var maxLength: Int? = null
        private set
    @SerializedName("label")
    var label: String? = null
        private set
    @SerializedName("mask")
    var mask: String? = null
        private set

    override fun toString(): String {
        return "RestoreField(field=$field, regex=$regex, isRequired=$isRequired, placeholder=$placeholder, maxLength=$maxLength, label=$label, mask=$mask)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RestoreField
        if (field != other.field) return false
        if (regex != other.regex) return false
        if (isRequired != other.isRequired) return false
        if (placeholder != other.placeholder) return false
        if (maxLength != other.maxLength) return false
        if (label != other.label) return false
        if (mask != other.mask) return false
        return true
    }

    override fun hashCode(): Int {
        var result = field.hashCode()
        result = 31 * result + regex.hashCode()
        result = 31 * result + (if (isRequired) 1 else 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        // The Int itself serves as its hash, and null counts as 0. A maxLength of 0 therefore
        // hashes like a missing one, though equals still tells them apart.
        result = 31 * result + (maxLength ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (mask?.hashCode() ?: 0)
        return result
    }


}
