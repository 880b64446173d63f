/*
 * Converts the image-meaning enum to and from JSON strings with Moshi. The untyped fromJson and
 * toJson delegate to readMeaning and writeMeaning, which hold the actual mapping. Reading matches
 * each token against OPTIONS by index, so the order of OPTIONS must agree with the when branches,
 * and writing emits the same names so a written value reads back unchanged.
 */
package com.garsavex.sdk.internal

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter

class ImageMeaningJsonAdapter : JsonAdapterBase("KotshiJsonAdapter(InflowResponse.Feedback.Image.Meaning)") {
    companion object {
        /**
         * Index order here (OK is 0, NOK is 1, UNKNOWN is 2) is what readMeaning's branches depend
         * on; reordering it would swap enum values.
         */
        private val OPTIONS = JsonReaderOptions.of("OK", "NOK", "UNKNOWN")
    }

    override fun fromJson(reader: JsonReader): Any? {
        return readMeaning(reader)
    }

    fun readMeaning(reader: JsonReader): Inflow.Response.Feedback.ImageMeaning? {
        // A JSON null is consumed and yields null rather than a constant.
        if (reader.peek() === JsonReader.Token.NULL) return reader.nextNull()
        return when (reader.selectString(OPTIONS)) {
            0 -> {
                Inflow.Response.Feedback.ImageMeaning.OK
            }
            1 -> {
                Inflow.Response.Feedback.ImageMeaning.NOK
            }
            2 -> {
                Inflow.Response.Feedback.ImageMeaning.UNKNOWN
            }
            else -> {
                // selectString returns -1 for a non-matching or non-string value, for example
                // "PARTIAL", without consuming it, so skipValue is needed to move the reader past
                // it.
                reader.skipValue()
                // Handling unknown enum values.
                Inflow.Response.Feedback.ImageMeaning.UNKNOWN
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // The cast throws ClassCastException if value is neither null nor an ImageMeaning.
        writeMeaning(writer, value as Inflow.Response.Feedback.ImageMeaning?)
    }

    fun writeMeaning(writer: JsonWriter, meaning: Inflow.Response.Feedback.ImageMeaning?) {
        if (meaning == null) {
            writer.nullValue()
        } else {
            when(meaning) {
                Inflow.Response.Feedback.ImageMeaning.OK -> {
                    writer.value("OK")
                }
                Inflow.Response.Feedback.ImageMeaning.NOK -> {
                    writer.value("NOK")
                }
                Inflow.Response.Feedback.ImageMeaning.UNKNOWN -> {
                    writer.value("UNKNOWN")
                }
            }
        }
    }
}
