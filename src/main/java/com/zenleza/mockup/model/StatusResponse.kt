/*
 * Gson wrapper holding one order status, null when absent.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

class StatusResponse(
        @SerializedName("status")
        val status: OrderStatus? = null
)
