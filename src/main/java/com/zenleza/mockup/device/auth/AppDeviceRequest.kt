/*
 * Gson body pairing an app external id with a device name under capitalized keys.
 */
package com.zenleza.mockup.device.auth

import com.google.gson.annotations.SerializedName

class AppDeviceRequest(
    @SerializedName("AppExternalId") private val appExternalId: String,
    @SerializedName("DeviceName") private val deviceName: String
)
