/*
 * Drives a paged dashboard of scheduled widgets and user notifications held in the shared
 * NotificationStore. Both lists are merged into one AlertConfig list, widgets first, and given to
 * the view with a selected page. When nothing remains, the navigator closes the screen.
 * onRestoreState restores the page from the settings counter. replace fetches a contract remotely,
 * then removes the notification and redraws. onDestroy clears the store's disposables.
 */
package com.zenleza.mockup.alerts

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.lockaware.AlertConfig
import com.zenleza.mockup.model.UserNotification
import com.zenleza.mockup.model.Widget as Widget2
import com.zenleza.mockup.notifications.NotificationStore
import com.zenleza.mockup.screen.WidgetType

class DashboardPresenter : BasePresenter(),
                           SetupPresenter {

    lateinit var view: SetupListView

    lateinit var progressAnimationUi: ProgressView2

    lateinit var interactor: RemoteDataSource

    lateinit var navigator: SetupView

    lateinit var userNotificationsRepository: SyncSettings

    private lateinit var notificationList: List<UserNotification>

    private var currentPosition: Int = 0

    /**
     * Widgets come first, so a notification's page index is offset by the number of scheduled
     * items.
     */
    private fun buildItems(scheduledItems: List<Widget2>,
                           contracts: List<UserNotification>): List<AlertConfig> {
        val alerts = mutableListOf<AlertConfig>()
        for (item in scheduledItems) {
            alerts.add(AlertConfig(alertType = WidgetType.WIDGET, style = item))
        }


        for (contract in contracts) {
            alerts.add(AlertConfig(WidgetType.NEWS, extras = contract))
        }

        return alerts
    }

    /**
     * Reloads both lists from the store and closes the screen when both are empty. The position is
     * clamped to the last item.
     */
    private fun showItemAt(position: Int) {
        notificationList = NotificationStore.getNotifications()
        val scheduledItems = NotificationStore.getScheduledItems()

        if (notificationList.isEmpty() && scheduledItems.isEmpty()) {
            close()
            return
        }

        val items = buildItems(scheduledItems, notificationList)
        // items is non-empty here, so size - 1 is at least 0. A position past the end is pulled
        // back to the last page.
        view.showItems(items, minOf(position, items.size - 1))
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        notificationList = NotificationStore.getNotifications()
        // The settings counter is used as the saved page index.
        currentPosition = userNotificationsRepository.counter
        userNotificationsRepository.isEnabled = true

        val widgets = NotificationStore.getScheduledItems()

        val items = buildItems(widgets, notificationList)
        // An out-of-range index resets to 0, not to the last page. For example, counter 5 with 3
        // items shows page 0; with no items it becomes -1 and the screen closes.
        currentPosition = if (items.size - 1 < currentPosition) {
            if (items.isNotEmpty()) {
                0
            } else {
                -1
            }
        } else {
            currentPosition
        }

        if (currentPosition >= 0) {
            view.showItems(items, currentPosition)
            // Only notification pages carry extras; the shown notification is passed to submit,
            // which adds it to the store.
            val contract = items[currentPosition].extras
            if (contract != null) {
                submit(contract)
            }
        } else {
            close()
        }
    }

    override fun submit(userNotification: UserNotification) {
        NotificationStore.addNotification(userNotification)
    }

    override fun replace(notification: UserNotification, position: Int) {
        // Progress is shown on subscribe and hidden in doFinally, so it clears on success, error
        // or disposal.
        val signal = interactor.fetchContract(notification.category, notification.externalObjectId,
                                                       notification.id, notification.type)
                .doOnSubscribe { _ -> progressAnimationUi.showProgress() }
                .doFinally { progressAnimationUi.hideProgress() }

        bindToLifecycle(subscribeMaybe(
                signal,
                { _ ->
                    NotificationStore.removeNotification(notification)
                    // After the removal, both lists are reloaded, so the same position now shows
                    // the following page, or the last one if the removed page was at the end.
                    showItemAt(position)
                },
                {
                    // On failure the store is left unchanged and only the error message is shown.
                    view.showSnackbar(it.message)
                }
        ))
    }

    override fun onReset() {
        navigator.refresh()
    }

    override fun close() {
        navigator.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationStore.clearDisposables()
    }
}
