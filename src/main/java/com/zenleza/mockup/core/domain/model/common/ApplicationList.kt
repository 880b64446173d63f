package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * Application list model
 */
class ApplicationList(@SerializedName("applications")
                      var applications: List<ServiceSetting> = emptyList())
