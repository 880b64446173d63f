/*
 * Gson request body that pairs a confirmation with a device type, mobile device identifier and
 * device name. Every top-level field defaults to null.
 */
package com.zenleza.mockup.authorization.confirmation

import com.google.gson.annotations.SerializedName

class DeviceRegistrationRequest(
        @SerializedName("Confirmation") private val confirmation: ConfirmationDetails? = null,
        @SerializedName("Type") private val type: String? = null,
        @SerializedName("MobileDeviceId") private val mobileDeviceId: String? = null,
        @SerializedName("DeviceName") private val deviceName: String? = null
) {
    /**
     * Nested object under the Confirmation key; its session id and code are both non-null.
     */
    class ConfirmationDetails(
            @SerializedName("SessionId") private val sessionId: String,
            @SerializedName("Code") private val code: String
    )
}
