/*
 * Gson data model of a third-party provider binding: its ids, name, service role and activation
 * status.
 */
package com.zenleza.mockup.bindings

import com.google.gson.annotations.SerializedName

data class TppBindingModel(
    @SerializedName("id") val id: TppUserIds,
    @SerializedName("tppName") val tppName: String,
    @SerializedName("tppRole") val tppRole: ServiceType,
    @SerializedName("state") val state: ActivationStatus
)
