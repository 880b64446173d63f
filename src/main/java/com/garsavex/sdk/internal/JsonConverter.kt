package com.garsavex.sdk.internal

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException

/** The verification SDK's internal JSON converter, over Gson. */
class JsonConverter(private val gson: Gson = Gson()) {
    fun <T> adapter(type: Class<T>): Adapter<T> = Adapter(gson, type)

    class Adapter<T>(private val gson: Gson, private val type: Class<T>) {
        /** Reads a JSON text; text that is no JSON of the type throws IOException. */
        @Throws(IOException::class)
        fun parse(source: String): T = try {
            gson.fromJson(source, type) ?: throw IOException("empty body")
        } catch (e: JsonParseException) {
            throw IOException(e)
        }
    }
}
