/*
 * Maps ScreenCallbacks events to screens from the ScreenFactory. showMessage and onRetry navigate
 * through router2, every other method through the base router; the two-argument constructor makes
 * them the same router, while the three-argument one routes those two calls through
 * activityRouter.
 */
package com.zenleza.mockup.more

import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class SettingsRouter : BaseSettingsRouter
{
    private val router2: Router

    override fun onItemSelected(type: ScreenType)
    {
        router.navigateTo(screenFactory.getScreen(type))
    }

    override fun onBack()
    {
        // Back goes forward to the support screen; nothing is popped.
        val screen = screenFactory.getScreen(ScreenType.SUPPORT)
        router.navigateTo(screen)
    }

    override fun showMessage(link:String,title:String) {
        router2.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, createScope {
            // PageConfig is stored under the TypeToken's string form as key, so the web view
            // screen must read it with the same key.
            setValue(object : TypeToken<PageConfig>() {}.toString(),PageConfig(title,link))
        }.build().toBundle()))
    }

    override fun onRetry() {
        // PIN change opens with the change-access-code action in its bundle.
        val screen = screenFactory.getScreen(
            ScreenType.PIN_CHANGE,
            ActionBundles.toBundle(NavigationAction.ACTION_CHANGE_ACCESS_CODE)
        )
        router2.navigateTo(screen)
    }

    override fun onClose() {
        val command = screenFactory.getScreen(ScreenType.USER_PROFILE)
        router.navigateTo(command)
    }

    override fun onShow() {
        val command = screenFactory.getScreen(ScreenType.AFFILIATE)
        router.navigateTo(command)
    }

    constructor(router: Router,screenFactory: ScreenFactory):super(router,screenFactory){
        router2 = router
    }

    constructor(activityRouter: Router,router:Router,screenFactory: ScreenFactory):super(router,screenFactory){
        router2 = activityRouter
    }
}
