/*
 * Gson wrapper for the client actions that a reply carries.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

data class ApiActions (
    @SerializedName("clientActions")
    val clientActions: List<ClientAction>? = null
) {
}
