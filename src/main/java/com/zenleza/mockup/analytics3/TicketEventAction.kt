/*
 * Puts NavigationAction.TICKET into a Scope under a key taken from a Gson TypeToken's string form;
 * calling the object as a function does the same.
 */
package com.zenleza.mockup.analytics3

import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken

object TicketEventAction : (Scope) -> Unit {

    fun trackEvent(scope: Scope) {

        // The key text depends only on the type argument, so it matches TransferOutEventAction's
        // key.
        scope.setValue(TicketTypeToken().toString(), NavigationAction.TICKET)

    }

    override fun invoke(scope: Scope) {
        trackEvent(scope)
    }

    internal class TicketTypeToken : TypeToken<NavigationAction>()
}
