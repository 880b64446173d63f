/*
 * Abstracts the check of whether a target screen may be opened from a shortcut.
 */
package com.zenleza.mockup.transfer.business.shortcut

import com.zenleza.mockup.navigation4.ScreenType

interface ShortcutChecker {
    fun isAvailable(screenId: ScreenType): Boolean
}
