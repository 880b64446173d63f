/*
 * Handles the presenter's two navigation requests. showTitle stores the card number in the
 * ServiceLocator and leaves the current fragment. showDialog opens a web view screen built from a
 * title and a link.
 */
package com.zenleza.mockup.card.signup

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

class SignupNpCardNavigator(
    fragment: Fragment,
    private val dataRepository: ServiceLocator,
    private val screenFactory: ScreenFactory
) :
    NavigationDelegate(fragment), MessageView {
    override fun showTitle(cardNumber: String) {
        // The number is bound before exit, so it is already stored when the router leaves this
        // screen.
        dataRepository.bind(10027, cardNumber)
        fragmentRouter.exit()
    }

    override fun showDialog(link: String, title: String) {
        val screen = screenFactory.getScreen(
            ScreenType.WEB_VIEW,
            createScope {
                // The PageConfig is stored under the string form of a TypeToken for PageConfig,
                // and the built scope becomes the screen's argument bundle.
                setValue(
                    object : TypeToken<PageConfig?>() {}.toString(),
                    PageConfig(title, link)
                )
            }.build().toBundle())
        activityRouter.navigateTo(screen)
    }
}
