/*
 * Gson model of an action a button can carry: a request path and method, with optional body and
 * link target.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("type")
    val type: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("body")
    val body: String?,
    @SerializedName("target")
    val target: LinkTarget?
)
