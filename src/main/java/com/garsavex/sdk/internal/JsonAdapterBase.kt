package com.garsavex.sdk.internal

import com.squareup.moshi.JsonAdapter

/** A Moshi adapter that names itself by what it converts. */
abstract class JsonAdapterBase(private val name: String) : JsonAdapter<Any?>() {
    override fun toString() = name
}
