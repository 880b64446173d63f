/*
 * Gson model of a notifications reply: unread summary, notifications and pop-ups.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

class NotificationsResponse {

	@SerializedName("unreaded")
	val unreaded: UnreadNotifications? = null

	@SerializedName("notifications")
	val notifications: List<UserNotification> = ArrayList()

	/**
	 * The only var here, so the pop-ups can be reassigned after parsing.
	 */
	@SerializedName("popUps")
	var popUps: List<UserNotification> = emptyList()


}
