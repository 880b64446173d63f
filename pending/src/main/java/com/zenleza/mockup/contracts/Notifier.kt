package com.zenleza.mockup.contracts

import m.c.a.b.q_2

/**
 * Re-checks and dismisses visible notifications.
 */
interface Notifier {

    /**
     * Re-checks visible notifications against the given single.
     */
    fun checkNotifications(busyCheck: q_2<out Any> = q_2.B(Unit))

    /**
     * Hides all visible notifications.
     */
    fun dismissNotifications()
}
