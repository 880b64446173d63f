/*
 * Puts NavigationAction.TRANSFER_OUT_FROM_MENU into a Scope under a key taken from a Gson
 * TypeToken's string form; calling the object does the same.
 */
package com.zenleza.mockup.analytics3

import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken

object TransferOutEventAction : (Scope) -> Unit {

    fun trackEvent(scope: Scope) {

        // The type argument matches TicketEventAction's, so this writes under that same key.
        scope.setValue(TransferOutTypeToken().toString(), NavigationAction.TRANSFER_OUT_FROM_MENU)

    }

    override fun invoke(scope: Scope) {
        trackEvent(scope)
    }

    internal class TransferOutTypeToken: TypeToken<NavigationAction>()
}
