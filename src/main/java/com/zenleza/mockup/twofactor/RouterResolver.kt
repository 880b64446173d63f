/*
 * Finds the Cicerone Router a fragment navigates with, preferring a ScreenNavigatorHolder parent
 * fragment over a ScreenNavigatorHolder activity, and throws when neither is one.
 */
package com.zenleza.mockup.twofactor

import androidx.fragment.app.Fragment
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import ru.terrakok.cicerone.Router

object RouterResolver {

    fun resolveRouter(fragment: Fragment): Router {
        val parent = fragment.parentFragment
        if (parent is ScreenNavigatorHolder) {
            return parent.navigator
        }
        val activity = fragment.activity
        if (activity is ScreenNavigatorHolder) {
            return activity.navigator
        }
        throw Exception("Activity/ParentFragment does not contain a router")
    }
}
