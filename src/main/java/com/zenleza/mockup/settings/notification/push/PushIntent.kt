/*
 * Actions the push settings screen sends to its view model: open the system settings, or click or
 * toggle a setting identified by its key.
 */
package com.zenleza.mockup.settings.notification.push

import com.zenleza.mockup.items.SettingKey

internal sealed class PushIntent {
    object OpenSettingsIntent : PushIntent()
    class ItemClickIntent(val id: SettingKey, val enabled: Boolean) : PushIntent()
    class ItemToggleIntent(val id: SettingKey, val enabled: Boolean) : PushIntent()
}
