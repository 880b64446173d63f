/*
 * Base for ScreenCallbacks routers: keeps a Cicerone Router and ScreenFactory for subclasses, and
 * implements setLoading by opening the two-factor screen.
 */
package com.zenleza.mockup.more

import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import ru.terrakok.cicerone.Router

internal abstract class BaseSettingsRouter(
    protected val router: Router,
    protected val screenFactory: ScreenFactory
) : ScreenCallbacks {

    override fun setLoading(loading: Boolean) {
        // With loading false the screen gets a null argument bundle; only true adds the landing
        // action.
        val command = screenFactory.getScreen(
            ScreenType.TWO_FACTOR,
            if (loading) ActionBundles.toBundle(NavigationAction.OPEN_TWO_FACTOR_WITH_LANDING) else null
        )
        router.navigateTo(command)
    }
}
