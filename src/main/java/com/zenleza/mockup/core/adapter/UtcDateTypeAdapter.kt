package com.zenleza.mockup.core.adapter

import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.util.ISO8601Utils
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParsePosition
import java.util.Date
import java.util.TimeZone

/**
 * Reads and writes dates as ISO 8601 text; written dates are in UTC with milliseconds.
 */
class UtcDateTypeAdapter : TypeAdapter<Date>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue()
        else out.value(ISO8601Utils.format(value, true, TimeZone.getTimeZone("UTC")))
    }

    override fun read(reader: JsonReader): Date? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return parse(reader.nextString(), ParsePosition(0))
    }

    companion object {
        /** Null text gives null; text that is not ISO 8601 throws ParseException. */
        @JvmStatic
        fun parse(date: String?, pos: ParsePosition): Date? = date?.let { ISO8601Utils.parse(it, pos) }
    }
}
