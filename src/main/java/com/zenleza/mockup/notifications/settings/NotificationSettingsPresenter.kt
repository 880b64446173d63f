/*
 * Loads the email notification settings, shows them through NotificationsView and sends each
 * checkbox change to the FeedRepository. onRestoreState either replays the cached items or calls
 * loadNotifications. loadNotifications shows freshly built rows at once and later fills them in
 * applyNotifications. onItemChanged finds the group for a key in notificationMap, marks the row,
 * sends the update and then sets the row from the result. interactor and view must be assigned
 * first, and both requests wait one second and then deliver on the main thread.
 */
package com.zenleza.mockup.notifications.settings

import android.os.Bundle
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.notification.NotificationSettings
import com.zenleza.mockup.notification.NotificationSettingsList
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.LoadableCheckboxItem as LoadableCheckboxSettingItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.settings.notifications.NotificationSettingsScreenData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NotificationSettingsPresenter(userRepository: ProfileSource) : NotificationSettingsScreenData(userRepository), ItemChangeListener {

    /**
     * Row cache, filled only by applyNotifications and cleared when an update subscription is
     * disposed.
     */
    private val items = mutableListOf<BaseItem>()

    lateinit var interactor: FeedRepository

    lateinit var view: NotificationsView

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        // A non-empty cache skips the network load.
        if (items.isNotEmpty()) {
            view.showItems(items)
        } else {
            loadNotifications()
        }
    }

    //<editor-fold desc="ItemChangeListener implementation">
    override fun onItemChanged(id: SettingKey, checked: Boolean) {
        val setting = NotificationSettings()
        setting.emailEnabled = checked
        // notificationMap is searched by value, so its key is the group. If several groups map to
        // one key, the first in iteration order wins.
        val group = notificationMap.filterValues { it == id }
        // A key with no group returns before the row is touched or a request is sent.
        if (group.isEmpty()) {
            return
        }
        setting.group = group.keys.first()
        view.updateItem(id, null, true, false)

        val updateRequest = interactor.updateItem(setting)
                .observeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    // Emptying the cache makes the next onRestoreState reload instead of replaying
                    // stale rows.
                    items.clear()
                }
        bindToLifecycle(updateRequest.subscribeCompletable({
            view.updateItem(id, checked, false, false)
        }) {
            view.showSnackbar(it.message)
            // Restores the opposite value. For example, a failed toggle to on leaves the box
            // unchecked.
            view.updateItem(id, !checked, false, false)
        })
    }
    //</editor-fold>

    //<editor-fold desc="Internal fields and methods">
    private fun loadNotifications() {
        val list = buildSettingsItems()
        list.forEach { if (it is LoadableCheckboxSettingItem) it.enabled = true }
        view.showItems(list)

        val notificationsRequest = interactor.loadSettings()
                .observeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())

        bindToLifecycle(notificationsRequest.subscribeMaybe({
            applyNotifications(it)
        }) {
            view.showSnackbar(it.message)
            // On a load failure the rows are rebuilt with loading set, replacing the enabled rows
            // shown earlier.
            val retryList = buildSettingsItems()
            retryList.forEach {
                if (it is LoadableCheckboxSettingItem) {
                    it.loading = true
                }
            }
            view.showItems(retryList)
        })
    }

    private fun applyNotifications(response: NotificationSettingsList) {
        items.addAll(buildSettingsItems())
        // When settings is null, the method returns before showItems, so the view keeps the
        // earlier list while items holds the new rows.
        val toPopulate = response.settings ?: return
        for (s in toPopulate) {
            // Groups that have no key in notificationMap are skipped.
            val id = notificationMap[s.group] ?: continue

            items.firstOrNull { it.id == id }?.let { item2 ->
                val item = item2 as LoadableCheckboxSettingItem
                val status = s.emailEnabled
                // A null emailEnabled marks the row as loading. Any other value sets checked.
                if (status == null) {
                    item.loading = true
                } else {
                    item.checked = status
                }

            }
        }

        view.showItems(items)
    }
    //</editor-fold>

    fun setSettingsProvider(provider: ProgressView2) {

    }

    fun setFragmentBridge(bridge: FragmentBridge) {}
}
