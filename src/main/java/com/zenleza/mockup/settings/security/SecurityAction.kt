/*
 * Inputs the security settings fragment sends to its view model: biometric availability at start,
 * switch toggles, row clicks, and the cipher returned by biometric authentication.
 */
package com.zenleza.mockup.settings.security

import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import javax.crypto.Cipher

sealed class SecurityAction {
    class InitialState(val enabled: Boolean) : SecurityAction()
    class ToggleSetting(val settingId: SettingKey, val enabled: Boolean) : SecurityAction()
    class SettingClick(val setting: BaseItem) : SecurityAction()
    class CipherConfirmed2(val cipher: Cipher) : SecurityAction()
}
