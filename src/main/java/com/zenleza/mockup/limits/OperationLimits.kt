/*
 * Wraps the per-destination limit lists under the key operationLimits; null when that key is
 * absent.
 */
package com.zenleza.mockup.limits

import com.google.gson.annotations.SerializedName

class OperationLimits (

        @SerializedName("operationLimits")
        var operationLimits: List<DestinationLimits>? = null

)
