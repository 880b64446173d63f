/*
 * Inputs the settings tab view sends to PageSettingsViewModel: item taps, switch changes, refresh
 * requests carrying biometric availability, and a confirmed biometric cipher.
 */
package com.zenleza.mockup.more.page

import com.zenleza.mockup.items.SettingKey
import javax.crypto.Cipher

sealed class SettingsAction {
    class SettingSelected(val settingId: SettingKey) : SettingsAction()
    class SettingToggled(val settingId: SettingKey, val enabled: Boolean) : SettingsAction()
    class RefreshUser(val enabled: Boolean) : SettingsAction()
    class BiometricConfirmed(val cipher: Cipher) : SettingsAction()
}
