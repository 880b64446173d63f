/*
 * Holds one session row's display data; a null sessionId means no revoke is possible.
 */
package com.zenleza.mockup.settings.activityhistory.sessions

import java.util.Date

data class SessionWrapper(
    val current: Boolean,
    val iconRes: Int,
    val deviceName: String,
    val location: String,
    val timeAgo: Date?,
    var sessionId: String?
)
