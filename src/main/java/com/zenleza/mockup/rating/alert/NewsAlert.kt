/*
 * Wraps a user notification as an alert of the news widget type whose display text is the given
 * description. Equality and hashing depend only on the notification and the description.
 */
package com.zenleza.mockup.rating.alert

import com.zenleza.mockup.screen.BaseScreen as BaseAlert
import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.model.UserNotification

class NewsAlert(
        val notification: UserNotification,
        val description: String
) : BaseAlert() {

    override fun createModel(): WidgetType {
        return type
    }

    private var type = WidgetType.NEWS

    init {
        text = description
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsAlert) return false
        return notification == other.notification && description == other.description
    }

    override fun hashCode(): Int {
        // This is the usual 31-multiplier combination over the same two fields that equals
        // compares, so equal alerts always hash alike.
        var result = notification.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsAlert(notification=$notification, description=$description)"
    }
}
