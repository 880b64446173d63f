/*
 * Builds the rows of the notification settings screen and maps each notification group to its
 * setting key. buildSettingsItems returns a header followed by five checkbox rows for fixed
 * groups. A sixth row, for merchant notifications, is added only when the user's profile contains
 * the SiteSetMerchant entry. notificationMap keeps a key for all six groups, Merchant included,
 * whether or not its row is shown. The class is open, so subclasses can replace the list.
 */
package com.zenleza.mockup.settings.notifications

import com.zenleza.mockup.notification.NotificationGroup
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.HeaderItem
import com.zenleza.mockup.items.LoadableCheckboxItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.SiteOperation as Permission
import com.zenleza.mockup.verification2.DocumentChecks.containsEntry
import com.zenleza.mockup.settings.R

open class NotificationSettingsScreenData(
        private val userRepository: ProfileSource) : BasePresenter() {

    val notificationMap: Map<NotificationGroup, SettingKey> = mapOf(
            NotificationGroup.IncomingPurseTransfer to SettingKey.NOTIF_INCOMING_TRANSFER,
            NotificationGroup.OutgoingPurseTransfer to SettingKey.NOTIF_OUTGOING_TRANSFER,
            NotificationGroup.CardOperation to SettingKey.NOTIF_CARD_OPERATIONS,
            NotificationGroup.Tickets to SettingKey.NOTIF_TICKETS,
            NotificationGroup.News to SettingKey.NOTIF_NEWS,
            NotificationGroup.Merchant to SettingKey.NOTIF_MERCHANT)

    open fun buildSettingsItems(): List<BaseItem> {
        // A new list is built on each call, so callers may change it freely.
        val items = arrayListOf<BaseItem>()
        items.add(HeaderItem(R.string.content_common_list_of_notifications))
        items.add(LoadableCheckboxItem(SettingKey.NOTIF_INCOMING_TRANSFER, R.string.content_settings_notification_group_incomingtransfer))
        items.add(LoadableCheckboxItem(SettingKey.NOTIF_OUTGOING_TRANSFER, R.string.content_settings_notification_group_outgoingtransfer))
        items.add(LoadableCheckboxItem(SettingKey.NOTIF_CARD_OPERATIONS, R.string.content_settings_notification_group_cardoperations))
        items.add(LoadableCheckboxItem(SettingKey.NOTIF_TICKETS, R.string.content_settings_notification_group_tickets))
        items.add(LoadableCheckboxItem(SettingKey.NOTIF_NEWS, R.string.content_settings_notification_group_news))

        // Permission is SiteOperation under an import alias; the profile is read on every call, so
        // a change in permissions shows up on the next build.
        if (userRepository.profile.containsEntry(Permission.SiteSetMerchant)) {
            items.add(LoadableCheckboxItem(SettingKey.NOTIF_MERCHANT, R.string.content_settings_notification_group_merchant))
        }
        return items
    }
}
