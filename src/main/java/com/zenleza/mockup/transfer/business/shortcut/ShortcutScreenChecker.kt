/*
 * Decides whether a shortcut's screen may open by looking up the class name behind its screen
 * object in a string-id resolver. Only support-library app screens can pass; any other screen
 * returns false.
 */
package com.zenleza.mockup.transfer.business.shortcut

import com.zenleza.mockup.contracts.StringIdResolver
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

class ShortcutScreenChecker(private val grantResolver: StringIdResolver, private val screenFactory: ScreenFactory)
    : ShortcutChecker {

    override fun isAvailable(screenId: ScreenType): Boolean {
        val screenGetter = screenFactory.getScreen(screenId)
        if (screenGetter is ru.terrakok.cicerone.android.support.SupportAppScreen) {

            val fragmentName = screenGetter.fragment?.javaClass?.name
            if (!fragmentName.isNullOrEmpty()) {
                // A fragment class name takes precedence: the screen counts as available only when
                // the resolver returns 0 for it, and the activity intent is then not consulted.
                return grantResolver.getResourceId(fragmentName) == 0
            }
            val intentName = screenGetter.getActivityIntent(ResourceUtils.appContext())?.component?.className
            return !intentName.isNullOrEmpty() && grantResolver.getResourceId(intentName) == 0
        }
        return false
    }
}
