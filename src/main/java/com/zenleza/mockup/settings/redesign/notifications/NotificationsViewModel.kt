/*
 * Loads the user's notification settings, shows them as setting items and sends the user's toggles
 * back to the repository. onFirstCreate loads once and hands the result to buildItems. onAction
 * routes SMS toggles to updateCardOperation and push/email changes to handleSettingChange, while
 * onResume refreshes the system-permission warning. notificationTypeMap is read both ways: group
 * to key when building, key to group when saving. Each repository call is observed on io, delayed
 * one second, delivered on the main thread and bound to the lifecycle.
 */
package com.zenleza.mockup.settings.redesign.notifications

import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.verification2.DocumentChecks.containsEntry
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem as LoadableSwitchWithDescSettingItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SheetItem as SheetSettingItem
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.notification.NotificationGroup
import com.zenleza.mockup.notification.NotificationSettings
import com.zenleza.mockup.notification.NotificationSettingsList
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.StringResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * View model настроек уведомлений.
 */
class NotificationsViewModel(
    private val userNotificationInteractor: FeedRepository,
    private val userRepository: ProfileSource,
    private val dataRepository: ServiceLocator,
    private val notifications: Gate
) :
    UpdatesViewModel<NotificationsAction, NotificationsUpdate>() {

    /**
     * All six keys are distinct, so the reverse lookup in handleSettingChange yields at most one
     * group.
     */
    private val notificationTypeMap = mapOf(
        NotificationGroup.IncomingPurseTransfer to SettingKey.NOTIF_INCOMING_TRANSFER,
        NotificationGroup.OutgoingPurseTransfer to SettingKey.NOTIF_OUTGOING_TRANSFER,
        NotificationGroup.CardOperation to SettingKey.NOTIF_CARD_OPERATIONS,
        NotificationGroup.Tickets to SettingKey.NOTIF_TICKETS,
        NotificationGroup.News to SettingKey.NOTIF_NEWS,
        NotificationGroup.Merchant to SettingKey.NOTIF_MERCHANT
    )


    /**
     * Builds the list in a fixed order: SMS switch, five group sheets, and merchant last. The
     * server values are then laid over those defaults.
     */
    private fun buildItems(settings: NotificationSettingsList) {
        val items = ArrayList<BaseItem>()

        items.add(
            LoadableSwitchWithDescSettingItem(
                SettingKey.SMS_NOTIFICATION,
                titleRes = DrawableIds.ic_redesign_text_sms,
                iconRes = StringResources.notifications_atm,
                summaryRes = StringResources.content_settings_sms_description
            )
        )

        items.add(
            SheetSettingItem(
                SettingKey.NOTIF_INCOMING_TRANSFER,
                StringResources.content_settings_notification_group_incomingtransfer,
                DrawableIds.ic_notification_refill
            )
        )

        items.add(
            SheetSettingItem(
                SettingKey.NOTIF_OUTGOING_TRANSFER,
                StringResources.content_settings_notification_group_outgoingtransfer,
                DrawableIds.ic_notification_payments
            )
        )

        items.add(
            SheetSettingItem(
                SettingKey.NOTIF_CARD_OPERATIONS,
                StringResources.content_settings_notification_group_cardoperations,
                DrawableIds.ic_notification_card
            )
        )

        items.add(
            SheetSettingItem(
                SettingKey.NOTIF_TICKETS,
                StringResources.content_settings_notification_group_tickets,
                DrawableIds.ic_notification_tickets
            )
        )

        items.add(
            SheetSettingItem(
                SettingKey.NOTIF_NEWS,
                StringResources.content_settings_notification_group_news,
                DrawableIds.ic_more_news
            )
        )
        // The merchant sheet exists only when the profile contains SiteSetMerchant. A Merchant
        // entry in the settings is otherwise skipped, because firstOrNull finds no item with its
        // key.
        if (userRepository.profile.containsEntry(SiteOperation.SiteSetMerchant)) {
            items.add(
                SheetSettingItem(
                    SettingKey.NOTIF_MERCHANT,
                    StringResources.content_settings_notification_group_merchant,
                    DrawableIds.ic_notification_merchant
                )
            )
        }

        // A null settings list returns here, before showState, so no ItemsUpdate is sent at all,
        // not even the default items.
        val settingsList = settings.settings ?: return
        settingsList.forEach {
            // Groups absent from notificationTypeMap are ignored.
            notificationTypeMap[it.group]?.let { key ->
                val updatingItem = items.firstOrNull { item -> item.id == key }
                // The cast below holds because every key in notificationTypeMap belongs to a
                // SheetSettingItem. Only SMS_NOTIFICATION uses the switch type, and it is not in
                // the map.
                updatingItem?.let { found ->
                    val updateItem = found as SheetSettingItem
                    // pushEnabled drives dismissible and emailEnabled drives cancelable. A null
                    // value leaves the item's default untouched.
                    it.pushEnabled?.let { enabled ->
                        updateItem.dismissible = enabled
                    }
                    it.emailEnabled?.let { enabled ->
                        updateItem.cancelable = enabled
                    }
                    // The SMS switch state travels on the CardOperation entry, and a null
                    // smsEnabled shows as off. The switch is always added first, so the lookup
                    // below finds it.
                    if (it.group == NotificationGroup.CardOperation) {
                        val smsSwitchItem =
                            items.firstOrNull { item -> item.id == SettingKey.SMS_NOTIFICATION } as LoadableSwitchWithDescSettingItem
                        smsSwitchItem.checked = it.smsEnabled ?: false
                    }
                }
            }
        }
        showState(NotificationsUpdate.ItemsUpdate(items))
    }

    /**
     * Sends only the group and smsEnabled. Success confirms the new state; failure shows the
     * opposite value and the error text. Example: turning SMS on fails, so SmsToggleUpdate(false)
     * flips the switch back.
     */
    private fun updateCardOperation(enabled: Boolean) {
        userNotificationInteractor.updateItem(NotificationSettings().apply {
            group = NotificationGroup.CardOperation
            smsEnabled = enabled
        })
            .observeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeCompletable(
                onComplete = {
                    showState(NotificationsUpdate.SmsToggleUpdate(enabled))
                },
                onError = {
                    showState(NotificationsUpdate.SmsToggleUpdate(!enabled))
                    showMessage(it.message)
                }
            )
            .bindToLifecycle()
    }

    /**
     * Runs on every resume so the warning follows permission changes made in system settings while
     * the screen was away.
     */
    private fun refreshPermission() {
        if (!notifications.isAllowed(ResourceUtils.appContext)) {
            showState(NotificationsUpdate.WarningVisibilityUpdate(true))
        } else {
            showState(NotificationsUpdate.WarningVisibilityUpdate(false))
        }
    }

    /**
     * pushChanged is checked first, so if both flags are true only pushEnabled is set. If neither
     * is true, no ItemChangeUpdate is shown and the request carries only the group.
     */
    private fun handleSettingChange(action: NotificationsAction.SettingChanged) {
        val notificationSettings: NotificationSettings = NotificationSettings()
        when {
            action.pushChanged -> {
                notificationSettings.pushEnabled = action.enabled
                // Shown before the request finishes; the non-null slot marks which channel
                // changed.
                showState(NotificationsUpdate.ItemChangeUpdate(action.parentId, null, true))
            }
            action.emailChanged -> {
                notificationSettings.emailEnabled = action.enabled
                showState(NotificationsUpdate.ItemChangeUpdate(action.parentId, true, null))
            }
        }
        // Reverse lookup of the group from the parent key. An unmapped parentId, such as
        // SMS_NOTIFICATION, returns here after the ItemChangeUpdate was already shown, with no
        // request sent.
        val groups = notificationTypeMap.filterValues { it == action.parentId }
        if (groups.isEmpty()) {
            return
        }
        notificationSettings.group = groups.keys.first()
        // On success, the channel that was not changed stays null in both updates. ChildItemUpdate
        // is also passed to dataRepository.bind under 10004. On error only the message is shown;
        // unlike the SMS toggle, no state is reverted.
        userNotificationInteractor.updateItem(notificationSettings)
            .observeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeCompletable(
                onComplete = {
                    showState(
                        NotificationsUpdate.ItemSwitchUpdate(
                            action.parentId,
                            notificationSettings.emailEnabled,
                            notificationSettings.pushEnabled
                        )
                    )
                    dataRepository.bind(
                        10004,
                        NotificationsUpdate.ChildItemUpdate(
                            action.parentId,
                            action.id,
                            notificationSettings.emailEnabled,
                            notificationSettings.pushEnabled
                        )
                    )
                },
                onError = {
                    showMessage(it.message)
                }
            )
            .bindToLifecycle()
    }

    /**
     * Exhaustive over the sealed NotificationsAction, so a new action type must get a branch here.
     */
    override fun onAction(action: NotificationsAction) {
        when (action) {
            is NotificationsAction.CardOperationToggle -> updateCardOperation(action.enabled)
            is NotificationsAction.SettingChanged -> handleSettingChange(action)
        }
    }

    override fun onResume() {
        refreshPermission()
    }

    /**
     * Loads once per creation behind a progress dialog tied to the lifecycle. A loaded value goes
     * to buildItems, and errors only show their message.
     */
    override fun onFirstCreate() {
        userNotificationInteractor.loadSettings()
            .observeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doProgressDialogOnLifecycle()
            .subscribeMaybe(
                onSuccess = { buildItems(it) },
                onError = { showMessage(it.message) }
            )
            .bindToLifecycle()
    }
}
