/*
 * Request body for setting a PIN, usually made through the nested Builder. The Builder stages
 * values in its own fields, and build copies all four into a fresh PinCodeRequest. Any value that
 * was never set stays null.
 */
package com.zenleza.mockup.pin.change.model

import com.google.gson.annotations.SerializedName

class PinCodeRequest {

    @SerializedName("pinCode")
    var pinCode: String? = null

    @SerializedName("confirmPinCode")
    var confirmPinCode: String? = null

    @SerializedName("deviceId")
    var deviceId: String? = null

    @SerializedName("displayName")
    var displayName: String? = null

    class Builder {
        private var pinCode: String? = null
        private var confirmPinCode: String? = null
        private var deviceId: String? = null
        private var displayName: String? = null

        /**
         * Each call creates a new request, so one Builder can produce several independent requests
         * from the same staged values.
         */
        fun build(): PinCodeRequest {
            val pinCodeRequest = PinCodeRequest()
            pinCodeRequest.pinCode = pinCode
            pinCodeRequest.confirmPinCode = confirmPinCode
            pinCodeRequest.deviceId = deviceId
            pinCodeRequest.displayName = displayName
            return pinCodeRequest
        }

        /**
         * Each setter returns the same Builder, so calls can be chained before build.
         */
        fun withDeviceId(deviceId: String): Builder {
            this.deviceId = deviceId
            return this
        }

        fun withDisplayName(displayName: String): Builder {
            this.displayName = displayName
            return this
        }

        fun withPinCode(pin: String): Builder {
            this.pinCode = pin
            return this
        }

        fun withConfirmPinCode(pinConfirmation: String): Builder {
            this.confirmPinCode = pinConfirmation
            return this
        }
    }
}
