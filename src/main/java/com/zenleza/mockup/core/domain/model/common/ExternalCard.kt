package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * Linked external card info model
 */
data class ExternalCard(
        @SerializedName("id")
        var id: String?,
        @SerializedName("displayName")
        var displayName: String,
        @SerializedName("type")
        var type: CardType
)
