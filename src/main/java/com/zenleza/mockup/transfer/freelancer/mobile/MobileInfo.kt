/*
 * Gson model with a nullable phone number and operator code, both null by default.
 */
package com.zenleza.mockup.transfer.freelancer.mobile

import com.google.gson.annotations.SerializedName

class MobileInfo(
        @field:SerializedName("phoneNumber") val phoneNumber: String? = null,
        @field:SerializedName("mobileNetworkOperator") private val mobileNetworkOperator: String? = null)
