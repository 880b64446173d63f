/*
 * Turns shortcut outcomes into router calls. In both cases the root of the navigation stack is
 * replaced with the phone tabs screen.
 */
package com.zenleza.mockup.transfer.business.shortcut

import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.ScopeId

class ShortcutNavigator(private val router: ru.terrakok.cicerone.Router, private val screenFactory: ScreenFactory) : ShortcutListener {

    override fun onShortcutRemoved() {
        router.newRootScreen(screenFactory.getScreen(ScreenType.PHONE_TABS))
    }

    override fun onShortcutSelected(screenId: ScreenType, scopeId: ScopeId) {
        // The scope id travels only as bundle arguments of the tabs screen.
        router.newRootScreen(screenFactory.getScreen(ScreenType.PHONE_TABS, scopeId.toBundle()))
    }
}
