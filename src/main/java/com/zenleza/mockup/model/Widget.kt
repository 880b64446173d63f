/*
 * Gson model of one widget: a titled card with body, icon, priority and buttons.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys icon and importance map to iconUrl and style.
 */
data class Widget(
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("icon")
    val iconUrl: String,
    @SerializedName("importance")
    val style: Priority?,
    @SerializedName("buttons")
    val buttons: List<Button>
)
