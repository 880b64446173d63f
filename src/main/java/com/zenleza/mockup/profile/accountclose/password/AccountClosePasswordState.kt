/*
 * State the password screen renders; BalanceWarning toggles the balance-specific title and hint.
 */
package com.zenleza.mockup.profile.accountclose.password

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class AccountClosePasswordState : Stateful {
    class BalanceWarning(val showBalanceWarning: Boolean) : AccountClosePasswordState()
}
