package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * Tariff list model
 */
data class Tariffs(
        @SerializedName("operations")
        var tariffs: List<Tariff>? = null)
