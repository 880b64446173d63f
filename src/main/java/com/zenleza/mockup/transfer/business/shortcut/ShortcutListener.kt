/*
 * Receives the outcome of opening a shortcut: a target screen with its scope, or removal.
 */
package com.zenleza.mockup.transfer.business.shortcut

import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.ScopeId

interface ShortcutListener {
    fun onShortcutSelected(screenId: ScreenType, scopeId: ScopeId)
    fun onShortcutRemoved()
}
