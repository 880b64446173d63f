/*
 * Turns Bundle contents and arbitrary values into values that org.json accepts. toJsonValue sorts
 * each value by type: arrays are converted element by element through arrayToJson, which calls
 * back into toJsonValue. Strings that parse as JSON are replaced by the parsed object or array.
 * bundleToJson runs every bundle entry through toJsonValue and collects the results into one
 * JSONObject.
 */
package com.zenleza.mockup.format

import android.os.Bundle
import com.zenleza.mockup.logging.LogDispatcher
import java.lang.reflect.Array
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object JsonConverter {

    private fun isJsonArray(s: String): Boolean = try {
        JSONArray(s); true
    } catch (ex: JSONException) {
        false
    }

    private fun isJsonObject(s: String): Boolean = try {
        JSONObject(s); true
    } catch (ex: JSONException) {
        false
    }

    /**
     * Reflective access covers primitive arrays too, such as an IntArray, which a cast to Array<*>
     * would not match.
     */
    private fun arrayToJson(o: Any): JSONArray = o.run {
        val size = Array.getLength(this)
        val values = ArrayList<Any?>(size)
        (0 until size).forEach {
            values.add(toJsonValue(Array.get(this, it)))
        }
        JSONArray(values)
    }

    fun toJsonValue(o: Any?): Any? {
        // Placeholder returned for null values
        val nullValue = JSONObject.NULL
        return when {
            o == null -> nullValue
            o is JSONArray || o is JSONObject -> o
            o == nullValue -> o
            else -> {
                try {
                    if (o is Collection<*>) {
                        JSONArray(o)
                    } else if (o.javaClass.isArray) {
                        arrayToJson(o)
                    } else if (o is Map<*, *>) {
                        JSONObject(o)
                    } else if (o is String) {
                        // Object parsing is tried first, so "{}" becomes a JSONObject, "[1]"
                        // becomes a JSONArray, and "abc" stays a plain string.
                        if (isJsonObject(o)) {
                            JSONObject(o)
                        } else if (isJsonArray(o)) {
                            JSONArray(o)
                        } else o
                    } else if (
                        o is Boolean ||
                        o is Byte ||
                        o is Char ||
                        o is Double ||
                        o is Float ||
                        o is Int ||
                        o is Long ||
                        o is Short
                    ) {
                        o
                    } else {
                        // A class with no package gives null; a java.* type such as BigDecimal
                        // becomes its toString text; any other type becomes null.
                        val p = o.javaClass.`package`?.name ?: return null
                        if (p.startsWith("java.")) o.toString() else {
                            null
                        }
                    }
                } catch (ex: Exception) {
                    // Any failure during conversion is logged and the value becomes null.
                    LogDispatcher.logMessage(ex)
                    null
                }
            }
        }
    }

    fun bundleToJson(bundle: Bundle?): JSONObject? {
        if (bundle == null) return null

        return JSONObject().apply {
            bundle.keySet().forEach {
                try {
                    // A null value from toJsonValue removes the key in Android's JSONObject.put,
                    // so unconvertible entries are left out.
                    put(it, toJsonValue(bundle[it]))
                } catch (ex: JSONException) {
                    // The return leaves bundleToJson itself, so one failing entry, such as a NaN
                    // double, makes the whole result null.
                    return null
                }
            }
        }
    }
}
