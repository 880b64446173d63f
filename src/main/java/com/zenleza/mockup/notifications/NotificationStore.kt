/*
 * Keeps the notification state in memory for the whole app. `restore` loads a server response and
 * scheduled widgets, and `getAllItems` merges closable category widgets, scheduled widget alerts
 * and news alerts into one display list. `addNotification` marks a notification as dismissed
 * locally and confirms it through `AlertRepository`. `dismissedKeys`, `storage` and
 * `notifications` are shared by all of these, so `restore` has to run first or every list stays
 * empty.
 */
package com.zenleza.mockup.notifications

import io.reactivex.rxjava3.kotlin.addTo
import com.zenleza.mockup.alerts.AlertRepository
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.api.objects.request.ExternalObject
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.model.UserNotification
import com.zenleza.mockup.model.Widget
import com.zenleza.mockup.rating.alert.NewsAlert
import com.zenleza.mockup.rating.alert.WidgetAlert
import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.screen.WidgetFactory2
import com.zenleza.mockup.screen.WidgetType

object NotificationStore {
    /**
     * Resolved once, when the object is first accessed.
     */
    private val categoryProvider: WidgetFactory2 = DependencyLocator.resolve(WidgetFactory2::class.java, null, null)
    /**
     * External ids confirmed in this session. They survive `restore` and are cleared only by
     * `clearDismissedKeys`.
     */
    private val dismissedKeys: MutableList<String?> = ArrayList()
    private var storage = NotificationsResponse()
    /**
     * A separate copy of the stored list, so sorting reorders this list and never `storage`.
     */
    private var notifications: MutableList<UserNotification> = ArrayList()
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val api: AlertRepository = AlertRepository()
    private val scheduledItems: MutableList<Widget> = ArrayList()

    fun clearDismissedKeys() {
        dismissedKeys.clear()
    }

    fun clearDisposables() {
        disposables.clear()
    }

    fun removeNotification(notification: UserNotification) {
        (storage.notifications as MutableList<UserNotification>).remove(notification)
        notifications.remove(notification)
    }

    fun getNotifications(): List<UserNotification> = notifications

    /**
     * The order is category items, then scheduled alerts, then news alerts. A sorting call also
     * reorders `notifications` as a side effect.
     */
    fun getAllItems(sortNotifications: Boolean) =
        buildCategoryItems() +
                buildScheduledItems() +
                buildNotificationItems(notifications, sortNotifications)

    /**
     * Skips `RATING`, builds one widget per remaining type, and keeps only the closable ones, each
     * as its `kind` screen.
     */
    private fun buildCategoryItems(): List<BaseScreen> =
        WidgetType.values()
            .filter { it != WidgetType.RATING }
            .map { categoryProvider.createWidget(it) }
            .filter { it.isClosable }
            .map { it.kind }

    /**
     * True when confirmed in this session or already flagged as viewed by the server.
     */
    private fun UserNotification.isDismissed() = dismissedKeys.contains(externalObjectId) || isViewed

    private fun buildNotificationItems(list: List<UserNotification>, sort: Boolean): List<BaseScreen> {
        // When every notification is dismissed, show the full stored list
        if (notifications.count { it.isDismissed() } == notifications.size) {
            // This also fires when `notifications` is empty, since 0 equals 0. If there are three
            // notifications and all are viewed, all three stored ones are returned unsorted.
            return storage.notifications.map { NewsAlert(it, it.subject ?: "") }
        }
        if (sort) {
            // The sort is stable and replaces the field, so `getNotifications` and later calls see
            // the new order.
            notifications = list.sortedWith(NotificationComparator()).toMutableList()
        }
        // A null subject is shown as empty text.
        return notifications.map { NewsAlert(it, it.subject ?: "") }
    }

    private fun buildScheduledItems() = scheduledItems.map { WidgetAlert(it) }

    fun getScheduledItems(): List<Widget>  = scheduledItems

    fun addNotification(
        notification: UserNotification,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ): Boolean {
        // An already-dismissed notification returns false and makes no request.
        if (notification.isDismissed()) return false
        // The key is recorded before the request, so the notification stays dismissed locally even
        // if confirmation fails.
        dismissedKeys.add(notification.externalObjectId)
        api.confirm(
                ExternalObject(
                    notification.category ?: "",
                    notification.externalObjectId ?: "",
                    notification.id ?: 0L,
                    notification.type ?: ""
                )
            ).subscribeMaybe(
                { onSuccess?.invoke() },
                { onError?.invoke() }).addTo(disposables)
        return true
    }

    private class NotificationComparator : Comparator<UserNotification> {
        override fun compare(o1: UserNotification, o2: UserNotification): Int {
            // Since false sorts before true, notifications that are not dismissed come first.
            return compareValues(o1.isDismissed(), o2.isDismissed())
        }
    }

    /**
     * Counts notifications that are neither viewed nor confirmed in this session.
     */
    fun countUnread() = notifications.filter { !it.isViewed && !dismissedKeys.contains(it.externalObjectId) }.size

    /**
     * A null response resets the store to an empty one. Scheduled widgets are replaced, not
     * appended.
     */
    fun restore(response: NotificationsResponse?, widgets: List<Widget>?) {
        storage = response ?: NotificationsResponse()
        notifications = ArrayList(storage.notifications)
        scheduledItems.clear()
        widgets?.let { scheduledItems.addAll(it) }
    }
}
