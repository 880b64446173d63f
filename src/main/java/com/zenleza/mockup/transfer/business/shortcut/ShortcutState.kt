/*
 * UI states for loading a shortcut: an in-progress marker and an error with an optional message.
 */
package com.zenleza.mockup.transfer.business.shortcut

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ShortcutState : Stateful {
    object Loading : ShortcutState()
    class Error(val message: String?) : ShortcutState()
}
