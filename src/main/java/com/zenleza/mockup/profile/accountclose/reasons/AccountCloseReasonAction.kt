/*
 * Intents the close-account reason screen sends its view model: back, choosing a reason, or
 * submitting one with optional custom text.
 */
package com.zenleza.mockup.profile.accountclose.reasons

import com.zenleza.mockup.account.close.CloseAccountReason2 as CloseAccountReason

sealed class AccountCloseReasonAction {
    object Back : AccountCloseReasonAction()
    class SelectReason(val reason: CloseAccountReason) : AccountCloseReasonAction()
    class SubmitReason(val reason: CloseAccountReason, val text: String?) : AccountCloseReasonAction()
}
