/*
 * Mutable JSON model with five nullable fields; equals, hashCode and toString all walk the same
 * five fields in the same order, so any field added later must be added to all three to keep equal
 * objects hashing alike.
 */
package com.zenleza.mockup.documents.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class News {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("img")
    var img: String? = null

    /**
     * Read from the JSON key creationDate; Date equality in equals compares the exact millisecond
     * instant.
     */
    @SerializedName("creationDate")
    var date: Date? = null

    /**
     * Bound to the JSON key typeOfNew; though private, it is still compared in equals and folded
     * into hashCode.
     */
    @SerializedName("typeOfNew")
    private var type: NewType? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is News) return false

        if (title != other.title) return false
        if (body != other.body) return false
        if (img != other.img) return false
        if (date != other.date) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Folds the fields with the 31 multiplier in the order equals checks them, each null adding 0,
     * so a News with all five fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (img?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "News(title=$title, body=$body, img=$img, date=$date, type=$type)"
    }

}
