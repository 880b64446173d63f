package com.zenleza.mockup.transfer.business.shortcut

import com.zenleza.mockup.navigation4.ScreenType

/**
 * Decides whether a shortcut may open the given screen type.
 */
interface ShortcutChecker {
    fun isAvailable(screenId: ScreenType): Boolean
}
