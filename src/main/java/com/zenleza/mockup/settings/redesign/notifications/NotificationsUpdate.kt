package com.zenleza.mockup.settings.redesign.notifications

import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Each subtype is one change for NotificationsFragment.onStateChanged to apply. Null enabled or
 * sound fields mean "leave that flag as it is". ChildItemUpdate has no branch in the fragment, so
 * it has no effect on the screen.
 */
sealed class NotificationsUpdate : Stateful {

    /**
     * Update items on view.
     *
     * @property items notification items that have to be shown in the list.
     */
    class ItemsUpdate(val items: List<BaseItem>) : NotificationsUpdate()

    /**
     * Update the switch values of the sheet item with [id].
     */
    class ItemSwitchUpdate(val id: SettingKey, val enabled: Boolean?, val sound: Boolean?) : NotificationsUpdate()

    /**
     * Show or hide warning on the UI part.
     *
     * @property visible whether warning should be displayed or not.
     */
    class WarningVisibilityUpdate(val visible: Boolean) : NotificationsUpdate()

    /**
     * Update of a child item [id] that belongs to the item [parentId].
     */
    class ChildItemUpdate(val parentId: SettingKey, val id: SettingKey, val enabled: Boolean?, val sound: Boolean?) :
            NotificationsUpdate()

    /**
     * Update of the flags of the sheet item with [id].
     */
    class ItemChangeUpdate(val id: SettingKey, val enabled: Boolean?, val sound: Boolean?) :
            NotificationsUpdate()

    /**
     * Update UI for a SMS toggle item.
     *
     * @property enabled whether switch should be marked as enabled or not.
     */
    class SmsToggleUpdate(val enabled: Boolean) : NotificationsUpdate()
}
