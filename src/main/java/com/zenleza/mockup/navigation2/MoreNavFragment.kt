/*
 * Sets the root of this navigation tab on its first view: MORE alone, or MORE with SUPPORT above
 * it when the shared scope carries the TICKET action.
 */
package com.zenleza.mockup.navigation2

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment
import com.zenleza.mockup.scope.getScopeOrNull
import com.google.gson.reflect.TypeToken

class MoreNavFragment : BaseNavigationFragment() {

    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {

        // Gson's TypeToken.toString gives the type argument's name, so the key depends on
        // NavigationAction only and not on the token class; with no scope or no stored value the
        // action is null.
        val action: NavigationAction? = getScopeOrNull()?.getValue(TicketTypeToken().toString())

        action?.let {
            when (it) {
                NavigationAction.TICKET -> {
                    navigator.newRootChain(
                            createScreen(ScreenType.MORE),
                            createScreen(ScreenType.SUPPORT))
                    return
                }
                else -> {
                }
            }
        }

        // Reached for a null action and for every action other than TICKET.
        navigator.newRootScreen(createScreen(ScreenType.MORE))
    }

    class TicketTypeToken : TypeToken<NavigationAction>() {}
}
