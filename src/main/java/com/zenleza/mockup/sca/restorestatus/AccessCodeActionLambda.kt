/*
 * A shared scope initializer that stores the access-code navigation action under the key given by
 * AccessCodeTypeToken's string form, when that action is not null.
 */
package com.zenleza.mockup.sca.restorestatus

import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope

/**
 * Puts [NavigationAction.ACTION_AUTH_ACCESS_CODE] into a new scope.
 */
internal class AccessCodeActionLambda : (Scope) -> Unit {
    override fun invoke(scope: Scope) {
        // When the action is null nothing is stored, so the scope is left without this key.
        NavigationAction.ACTION_AUTH_ACCESS_CODE?.let {
            scope.setValue(AccessCodeTypeToken().toString(), it)
        }
    }

    companion object {
        val ACCESS_CODE_ACTION = AccessCodeActionLambda()
    }
}
