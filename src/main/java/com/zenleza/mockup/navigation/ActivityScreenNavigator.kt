package com.zenleza.mockup.navigation

/** The name the app module binds ScreenNavigator to: the activity starter of navigation4. */
typealias ActivityScreenNavigator = com.zenleza.mockup.navigation4.ActivityStarter
