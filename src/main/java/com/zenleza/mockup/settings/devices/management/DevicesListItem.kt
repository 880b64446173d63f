/*
 * Row types for the device list: a section header, one device, or an empty placeholder.
 */
package com.zenleza.mockup.settings.devices.management

import com.zenleza.mockup.device.auth.AffiliateView as DeviceInfo

sealed class DevicesListItem {
    class HeaderItem(val text:String):DevicesListItem()
    class DeviceItem(val device:DeviceInfo):DevicesListItem()
    object EmptyItem: DevicesListItem()
}
