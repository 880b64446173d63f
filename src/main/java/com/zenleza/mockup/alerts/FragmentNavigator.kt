/*
 * Carries out the dashboard's navigation requests: refresh opens the screen built for
 * OLD_ON_BOARDING_UPDATE_DOCUMENT, and close exits through the activity router.
 */
package com.zenleza.mockup.alerts

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

class FragmentNavigator(fragment: Fragment,
                        private val screenFactory: ScreenFactory) : NavigationDelegate(fragment),
                                                                    SetupView {

    override fun refresh() {
        val command = screenFactory.getScreen(ScreenType.OLD_ON_BOARDING_UPDATE_DOCUMENT)
        activityRouter.navigateTo(command)
    }

    override fun close() {
        activityRouter.exit()
    }
}
