/*
 * Gson wrapper for the list of widgets in a reply.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

data class WidgetsResponse(
    @SerializedName("widgets")
    val widgets: List<Widget>
)
