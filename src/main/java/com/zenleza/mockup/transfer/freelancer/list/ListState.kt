/*
 * Defines the closed set of Stateful list states; each subclass carries its own payload, so an
 * exhaustive when over ListState must handle all six cases.
 */
package com.zenleza.mockup.transfer.freelancer.list

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.transfer.freelancer.list.adapter.AccountItem

sealed class ListState : Stateful {
    object Idle : ListState()

    class Accounts(val adaptedAccounts: List<AccountItem>): ListState()

    class Availability(val availabilityInfo: List<BindAccountData>) : ListState()

    /**
     * Only ListState or its subclasses can call this protected constructor, and only code inside
     * Flagged can change refreshing.
     */
    class Flagged protected constructor() : ListState() {
        var refreshing: Boolean = false
            private set
    }

    class ScopedState(val scope: Scope) : ListState()
    class Position(val position: Int) : ListState()
}
