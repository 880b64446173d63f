package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * Application model
 */
class ServiceSetting(
        @SerializedName("serviceName")
        var serviceName: ServiceName? = null,
        @SerializedName("enabled")
        var enabled: Boolean? = null)
