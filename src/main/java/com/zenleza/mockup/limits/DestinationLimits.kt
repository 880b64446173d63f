/*
 * Pairs one destination with its list of period limits; an absent key leaves that value null.
 */
package com.zenleza.mockup.limits

import com.google.gson.annotations.SerializedName

class DestinationLimits (

        @SerializedName("destination")
        private var destination: String? = null,

        @SerializedName("periodLimits")
        var periodLimits: List<PeriodLimit>? = null
)
