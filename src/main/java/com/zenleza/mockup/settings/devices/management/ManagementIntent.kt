/*
 * User actions for managing devices: a toggle whose flag defaults to false, or a chosen device
 * together with its index.
 */
package com.zenleza.mockup.settings.devices.management

import com.zenleza.mockup.device.auth.AffiliateView as DeviceInfo

sealed class ManagementIntent {
    class ToggleIntent(val enabled: Boolean = false) : ManagementIntent()
    class DeviceIntent(val device: DeviceInfo, val index: Int) : ManagementIntent()
}
