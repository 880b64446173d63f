/*
 * Gson model that pairs an optional Type string with an optional Code string.
 */
package com.zenleza.mockup.typecode

import com.google.gson.annotations.SerializedName

class TypeCodePair(
    @SerializedName("Type") private val type: String? = null,
    @SerializedName("Code") private val code: String? = null
)
