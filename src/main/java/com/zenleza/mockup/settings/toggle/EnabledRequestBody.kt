/*
 * Request body carrying one on-off flag under the key enabled, false unless given.
 */
package com.zenleza.mockup.settings.toggle

import com.google.gson.annotations.SerializedName

class EnabledRequestBody(@SerializedName("enabled") val enabled: Boolean = false)
