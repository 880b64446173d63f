/*
 * Gson-mapped push message holding user id, notification content and deep-link intent; setters are
 * private, so values come from deserialization.
 */
package com.zenleza.mockup.deeplink.model

import com.google.gson.annotations.SerializedName

class GcmMessage {
    @SerializedName("user-id")
    var userId: String? = null
        private set

    @SerializedName("notification")
    var notification: DeepLinkMessage? = null
        private set

    @SerializedName("intent")
    var intent: DeepLinkAction? = null
        private set

    @SerializedName("actions")
    private var actions: List<Any> = ArrayList<Any>()

    /**
     * True only when a notification exists and both its title and body are non-null and non-empty.
     */
    fun hasNotificationContent(): Boolean {
        val message = notification ?: return false
        return !message.title.isNullOrEmpty() && !message.body.isNullOrEmpty()
    }
}
