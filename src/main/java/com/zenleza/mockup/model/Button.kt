package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

data class Button(
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: ResponseAction,
    @SerializedName("action")
    val action: Action?
) : Comparable<Button> {
    override fun compareTo(other: Button): Int {
        // buttons with an action sort after buttons without one
        if (action != null && other.action == null) return 1
        if (action == null && other.action != null) return -1
        // Two buttons without actions are equal whatever their type, so cancel ordering applies
        // only when both have one.
        if (action == null && other.action == null) return 0

        // a cancel button sorts before the other buttons
        return when {
            type != ResponseAction.CANCEL && other.type == ResponseAction.CANCEL -> 1
            type == ResponseAction.CANCEL && other.type != ResponseAction.CANCEL -> -1
            else -> 0
        }
    }
}
