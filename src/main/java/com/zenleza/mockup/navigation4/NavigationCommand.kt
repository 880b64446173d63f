/*
 * Commands for navigation in navigation4. Forward carries any action, while Back always reports
 * UNKNOWN; both may carry an optional CurrencyCode.
 */
package com.zenleza.mockup.navigation4

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.navigation.action.NavigationAction

sealed class NavigationCommand(val action: NavigationAction) {

    class Forward(
        val model: CurrencyCode? = null,
        action: NavigationAction
    ) : NavigationCommand(
        action
    )

    class Back(val model: CurrencyCode?) : NavigationCommand(NavigationAction.UNKNOWN)
}
