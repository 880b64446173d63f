/*
 * Wraps one device id as a Gson request body.
 */
package com.zenleza.mockup.pin.change.model

import com.google.gson.annotations.SerializedName

class DeviceRequest(@SerializedName("deviceId") private var deviceId: String)
