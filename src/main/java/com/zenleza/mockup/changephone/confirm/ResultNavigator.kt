/*
 * Carries out the flow's navigation through the activity router: close calls the router's exit,
 * and restoreState opens the animated operation-result screen built from the given bundle.
 */
package com.zenleza.mockup.changephone.confirm

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

class ResultNavigator(fragment: Fragment, private val screenFactory: ScreenFactory) : NavigationDelegate(fragment), ContactScreenView {

    override fun close() {
        activityRouter.exit()
    }

    override fun restoreState(bundle: Bundle) {
        val command = screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, bundle)
        activityRouter.navigateTo(command)
    }

}
