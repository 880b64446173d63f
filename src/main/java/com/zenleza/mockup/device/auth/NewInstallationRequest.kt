/*
 * Gson body that writes the Kotlin property deviceId under the JSON key NewInstallationId.
 */
package com.zenleza.mockup.device.auth

import com.google.gson.annotations.SerializedName

class NewInstallationRequest(@SerializedName("NewInstallationId") private val deviceId: String)
