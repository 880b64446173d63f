/*
 * States the push notification screen renders through onStateChanged; each subclass maps to one
 * fragment update, and ErrorState carries the retry callback wired to the progress view.
 */
package com.zenleza.mockup.settings.notification.push

import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.mvp.arch.state.Stateful

internal sealed class PushState : Stateful {
    object IdleState : PushState()
    class ItemsState(val items: List<BaseItem>) : PushState()
    class ToggleState(val enabled: Boolean) : PushState()
    class ErrorState(val text: String?, val action: () -> Unit) : PushState()
    class HelperState(val helperText: String, val enabled: Boolean) : PushState()
    class ItemState(val item: BaseItem) : PushState()
}
