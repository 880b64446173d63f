/*
 * State updates the reason screen's view model sends the fragment: a reason list to pick from, a
 * chosen reason, or a negative-balance dialog.
 */
package com.zenleza.mockup.profile.accountclose.reasons

import com.zenleza.mockup.account.close.CloseAccountReason2 as CloseAccountReason
import com.zenleza.mockup.mvp.arch.state.Stateful

internal sealed class AccountCloseReasonUpdate : Stateful {
    class ReasonsLoaded(val reasons: List<CloseAccountReason>) : AccountCloseReasonUpdate()
    class ReasonSelected(val reason: CloseAccountReason) : AccountCloseReasonUpdate()
    object  ShowNegativeBalanceDialog : AccountCloseReasonUpdate()
}
