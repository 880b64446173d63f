/*
 * Performs navigation for the affiliate request screen through the inherited activityRouter and
 * fragmentRouter, and builds target screens with ScreenFactory.
 */
package com.zenleza.mockup.affiliate.request

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.setValue

class AffiliateRouter(
    fragment: Fragment,
    private val screenFactory: ScreenFactory,
    private val dataRepository: ServiceLocator
) : NavigationDelegate(fragment) {

    /**
     * Wraps the URL in a PageConfig inside a built scope, converts that scope to a Bundle and
     * starts the WEB_VIEW screen at activity level.
     */
    fun openWebView(url: String) {
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, createScope {
            setValue(PageConfig(url = url))
        }.build().toBundle()))
    }

    /**
     * The action is bound under key 10010 first, and only then does the fragment exit.
     */
    fun openProgramWithConfirmation() {
        dataRepository.bind(10010, NavigationAction.OPEN_AFFILIATE_PROGRAM_WITH_CONFIRMATION)
        fragmentRouter.exit()
    }

    fun close() {
        fragmentRouter.backTo(null)
    }
}
