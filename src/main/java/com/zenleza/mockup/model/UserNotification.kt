/*
 * Gson model of one user notification, with subject, message, viewed and deleted flags, category
 * and type.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so fields the reply leaves out stay null or false.
 */
data class UserNotification (
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("subject")
    val subject: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("isViewed")
    val isViewed: Boolean = false,

    @SerializedName("isDeleted")
    val isDeleted: Boolean = false,

    @SerializedName("externalObjectId")
    val externalObjectId: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("type")
    val type: String? = null
)
