/*
 * Request body for device verification, carrying the device id and name; sessionId and verifyCode
 * stay null unless given.
 */
package com.zenleza.mockup.confirmation

import com.google.gson.annotations.SerializedName

/**
 * sessionId is var, so it can be set after construction, while the other three are fixed once
 * built.
 */
internal class DeviceVerifyRequestBody(
        @SerializedName("mobileDeviceId")
        val mobileDeviceId: String,
        @SerializedName("deviceName")
        val deviceName: String,
        @SerializedName("sessionId")
        var sessionId: String? = null,
        @SerializedName("verifyCode")
        val verifyCode: String? = null
)
