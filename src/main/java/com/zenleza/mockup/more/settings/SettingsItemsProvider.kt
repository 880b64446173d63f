/*
 * Builds the row lists for three settings sections and then edits rows in the last list built. All
 * builders and setters share one mutable list: each get*Items call clears it and refills it, and
 * each setter finds a row by SettingKey, changes one flag and returns that same list. A setter
 * therefore only has an effect when the section that holds its row was the last one built. Callers
 * that keep an earlier result see it change, because every method returns the same list instance
 * rather than a copy.
 */
package com.zenleza.mockup.more.settings

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.BiometricData
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SimpleItem
import com.zenleza.mockup.items.SwitchItem
import com.zenleza.mockup.items.SwitchWithDescItem
import com.zenleza.mockup.more.DrawableIds
import com.zenleza.mockup.more.StringResources

class SettingsItemsProvider() {

    /**
     * Shared by every method. Its contents are whatever the last get*Items call built, and the
     * setters then change it in place.
     */
    private val items = mutableListOf<BaseItem>()

    fun getTariffItems(): List<BaseItem> {
        // Clearing discards the rows of any section built earlier, including flags set on them.
        items.clear()
        items += SimpleItem(SettingKey.TARIFFS, DrawableIds.ic_charts, StringResources.navdrawer_menu_tariffs)
        items += SimpleItem(SettingKey.NEWS, DrawableIds.ic_news, StringResources.toolbar_title_news)
        items += SimpleItem(SettingKey.CERTIFICATES, DrawableIds.ic_membership_confirmation_icon, StringResources.content_settings_header_certificates)
        items += SimpleItem(SettingKey.ABOUT, DrawableIds.ic_info_icon, StringResources.settings_about)
        return items
    }

    fun getNotificationItems(): List<BaseItem> {
        items.clear()
        items += SimpleItem(SettingKey.PUSH_NOTIFICATIONS, DrawableIds.ic_notifications, StringResources.content_settings_notification_push_header)
        items += SimpleItem(SettingKey.EMAIL_NOTIFICATIONS, DrawableIds.ic_email_notification, StringResources.content_settings_notifications_email)

        // Built with no checked or loading value set here. The setSmsNotification* methods change
        // these flags afterwards.
        items += LoadableSwitchWithDescriptionItem(SettingKey.SMS_NOTIFICATION,
                DrawableIds.ic_text_sms,
                StringResources.content_settings_notifications_sms,
                StringResources.content_settings_sms_description)

        return items
    }

    /**
     * Rows depend on the inputs. For example, hasDevicesManagement=true with biometrics supported
     * and not restricted gives PIN, password, devices, a biometric switch, activity history,
     * service permission and anonymous mode, which is seven rows. The user parameter is not read.
     */
    fun getSecurityItems(user: User, biometricData: BiometricData, hasDevicesManagement: Boolean): List<BaseItem> {
        items.clear()
        items += SimpleItem(SettingKey.CHANGE_PIN, DrawableIds.ic_access_code, StringResources.content_settings_security_pin_header)
        items += SimpleItem(SettingKey.ACCOUNT_PASSWORD, DrawableIds.ic_account_password, StringResources.content_settings_security_password_header)

        // Exactly one of the devices row and the two-factor row is added, depending on
        // hasDevicesManagement.
        if (hasDevicesManagement) {
            items += SimpleItem(SettingKey.DEVICES_MANAGMENT, DrawableIds.ic_phone, StringResources.content_settings_security_devices_managment)
        }

        if (!hasDevicesManagement) {
            items += SimpleItem(SettingKey.TWO_FACTOR, DrawableIds.ic_2fa, StringResources.two_factor)
        }

        // When biometrics are unsupported, no BIOMETRIC row exists, so setBiometricEnabled then
        // changes nothing.
        if (biometricData.supported) {
            // A restricted device gets a row with a description instead of a plain switch. That
            // row's checked state is not set here.
            if (biometricData.restricted) {
                items += SwitchWithDescItem(SettingKey.BIOMETRIC, DrawableIds.ic_fingerprint,
                        StringResources.content_settings_biometric,
                        StringResources.settings_biometric_error_restricted).apply {
                    enabled = true
                }
            } else {
                items += SwitchItem(SettingKey.BIOMETRIC, DrawableIds.ic_fingerprint,
                        StringResources.content_settings_biometric).apply {
                    // The plain switch starts checked when biometric data is already recorded.
                    checked = biometricData.recorded
                }
            }
        }

        items += SimpleItem(SettingKey.ACTIVITY_HISTORY, DrawableIds.ic_pc, StringResources.content_settings_activity_history)

        items += SimpleItem(SettingKey.SERVICE_PERMISSION, DrawableIds.ic_service_permission, StringResources.settings_tpp_title)

        items += LoadableSwitchWithDescriptionItem(SettingKey.ANONYMOUS_MODE,
                DrawableIds.ic_incognito,
                StringResources.content_settings_invisible_mode_title,
                StringResources.content_settings_invisible_mode_description)
        return items
    }

    /**
     * If the last list built has no ANONYMOUS_MODE row, or the row is another type, the safe cast
     * yields null and the list is returned unchanged.
     */
    fun setAnonymousMode(value: Boolean): List<BaseItem>{
        (items.firstOrNull { it.id == SettingKey.ANONYMOUS_MODE } as? LoadableSwitchWithDescriptionItem)?.checked = value
        return items
    }

    /**
     * Applies only when the BIOMETRIC row is a SwitchItem, as built in the non-restricted branch
     * of getSecurityItems.
     */
    fun setBiometricEnabled(value: Boolean): List<BaseItem>{
        (items.firstOrNull { it.id == SettingKey.BIOMETRIC } as? SwitchItem)?.checked = value
        return items
    }

    fun setSmsNotificationEnabled(value: Boolean): List<BaseItem>{
        (items.firstOrNull { it.id == SettingKey.SMS_NOTIFICATION } as? LoadableSwitchWithDescriptionItem)?.checked = value
        return items
    }

    /**
     * This sets loading, not checked.
     */
    fun setAnonymousModeChecked(value: Boolean): List<BaseItem>{
        (items.firstOrNull { it.id == SettingKey.ANONYMOUS_MODE } as? LoadableSwitchWithDescriptionItem)?.loading = value
        // Returns the shared list with the row changed in place, not a new list.
        return items
    }

    /**
     * Despite its name, this writes the SMS row's loading flag, in the same way as
     * setAnonymousModeChecked.
     */
    fun setSmsNotificationChecked(value: Boolean): List<BaseItem>{
        (items.firstOrNull { it.id == SettingKey.SMS_NOTIFICATION } as? LoadableSwitchWithDescriptionItem)?.loading = value
        return items
    }

    /**
     * Returns the shared list as it stands, with no rebuild. It is empty until a get*Items method
     * has run.
     */
    fun getItems(): List<BaseItem> = items

    /**
     * This sets enabled on the row.
     */
    fun setAnonymousModeSubtitle(value: Boolean): List<BaseItem>{
        (items.firstOrNull { it.id == SettingKey.ANONYMOUS_MODE } as? LoadableSwitchWithDescriptionItem)?.enabled = value
        return items
    }

    /**
     * Despite its name, this writes the SMS row's enabled flag, in the same way as
     * setAnonymousModeSubtitle.
     */
    fun setSmsNotificationSubtitle(value: Boolean): List<BaseItem>{
        (items.firstOrNull { it.id == SettingKey.SMS_NOTIFICATION } as? LoadableSwitchWithDescriptionItem)?.enabled = value
        return items
    }

}
