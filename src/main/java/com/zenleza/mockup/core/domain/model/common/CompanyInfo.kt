package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

/**
 * A business client's company, as the user endpoint sends it.
 */
data class CompanyInfo(
    @SerializedName("orgName")
    val orgName: String? = null
)
