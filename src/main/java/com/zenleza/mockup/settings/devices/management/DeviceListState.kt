/*
 * Sealed set of Stateful updates for a device list screen: a list of items, an enabled flag,
 * optional text, a count, or an empty marker.
 */
package com.zenleza.mockup.settings.devices.management

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class DeviceListState : Stateful {
    class ItemsState(val items: List<DevicesListItem>) : DeviceListState()
    class EnabledState(val enabled: Boolean) : DeviceListState()
    class TextState(val text: String?) : DeviceListState()
    class CountState(val count: Int) : DeviceListState()
    object EmptyState : DeviceListState()
}
