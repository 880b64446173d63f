package com.zenleza.mockup.mvp.navigation

import com.zenleza.mockup.navigation3.ScreenNavigatorHolder

/**
 * The holder of a screen's Cicerone router under the name most callers use: one type with
 * [ScreenNavigatorHolder], so an activity or fragment that holds a router satisfies both checks.
 */
typealias RouterHolder = ScreenNavigatorHolder
