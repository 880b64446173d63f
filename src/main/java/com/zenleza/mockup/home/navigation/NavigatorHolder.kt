/*
 * Hands out a new DefaultNavigatorResolver on each call and keeps no state.
 */
package com.zenleza.mockup.home.navigation

class NavigatorHolder {
    companion object {
        fun createNavigator(): NavigatorResolver = DefaultNavigatorResolver()
    }
}
