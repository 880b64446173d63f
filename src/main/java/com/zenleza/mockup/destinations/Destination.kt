/*
 * Gson model of one destination with an id, name and description. The name is private, so only the
 * id and description can be read from outside.
 */
package com.zenleza.mockup.destinations

import com.google.gson.annotations.SerializedName

class Destination(
    @SerializedName("id") val destinationId: String? = null,
    @SerializedName("name") private val destinationName: String? = null,
    @SerializedName("description") val destinationDescription: String? = null
)
