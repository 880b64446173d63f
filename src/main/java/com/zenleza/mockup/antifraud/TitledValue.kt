/*
 * Gson model for one entry of string title, subtitle (JSON key "subTitle") and value, each null
 * when missing.
 */
package com.zenleza.mockup.antifraud

import com.google.gson.annotations.SerializedName

class TitledValue(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subTitle")
        val subTitle: String? = null,
        @SerializedName("value")
        val value: String? = null)
