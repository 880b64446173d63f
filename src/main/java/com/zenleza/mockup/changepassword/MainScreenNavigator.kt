/*
 * Opens the main screen by asking ScreenFactory for ScreenType.MAIN and passing it to the router
 * inherited from NavigationDelegate.
 */
package com.zenleza.mockup.changepassword

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

class MainScreenNavigator(
    fragment: Fragment,
    private val screenFactory: ScreenFactory
) : NavigationDelegate(fragment) {

    fun openMainScreen() {
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.MAIN))
    }

}
