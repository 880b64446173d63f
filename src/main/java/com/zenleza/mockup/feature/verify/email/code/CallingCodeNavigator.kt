/*
 * Turns a step tag into navigation: onStepChanged asks the screen factory for the calling-code
 * screen, with the tag wrapped in a RequestCodeBundle, and pushes it through fragmentRouter.
 * setFragment runs in init, before any onStepChanged call can use the router.
 */
package com.zenleza.mockup.feature.verify.email.code

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

abstract class CallingCodeNavigator(fragment: Fragment, private val screenFactory: ScreenFactory) :
        com.zenleza.mockup.base.NavigationDelegate(), CodeVerifyListener {

    init {
        setFragment(fragment)
    }

    override fun onStepChanged(tag: Int) {
        val screen = screenFactory.getScreen(ScreenType.CALLING_CODE, RequestCodeBundle.create(tag))
        fragmentRouter.navigateTo(screen)
    }
}
