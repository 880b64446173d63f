/*
 * Gson response that wraps the destination list, which is null when the key is absent.
 */
package com.zenleza.mockup.destinations

import com.google.gson.annotations.SerializedName

class DestinationsResponse(
    @SerializedName("destinations") val destinations: List<Destination>? = null
)
