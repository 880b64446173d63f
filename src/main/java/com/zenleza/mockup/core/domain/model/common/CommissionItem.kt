/*
 * Holds four Doubles read by Gson. Every parameter has a default, so a no-argument constructor
 * exists and any key missing from the JSON stays 0.0.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class CommissionItem(
    @SerializedName("min")
    var min: Double = 0.toDouble(),
    @SerializedName("max")
    var max: Double = 0.toDouble(),
    @SerializedName("fix")
    var fix: Double = 0.toDouble(),
    @SerializedName("percent")
    var percent: Double = 0.toDouble()
        )
