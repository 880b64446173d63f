package com.zenleza.mockup.contracts

import io.reactivex.rxjava3.core.Single

/**
 * Re-checks and dismisses visible notifications.
 */
interface Notifier {

    /**
     * Re-checks visible notifications against the given single.
     */
    fun checkNotifications(busyCheck: Single<out Any> = Single.just(Unit))

    /**
     * Hides all visible notifications.
     */
    fun dismissNotifications()
}
