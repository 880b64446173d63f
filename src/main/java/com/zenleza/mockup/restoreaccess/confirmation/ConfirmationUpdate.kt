/*
 * Lists the state changes the restore-access confirmation screen reacts to: code sent to an email
 * or phone destination, resend countdown, cleared or rejected code, resend help, and focus.
 */
package com.zenleza.mockup.restoreaccess.confirmation

import com.zenleza.mockup.mvp.arch.MvpContract

sealed class ConfirmationUpdate : MvpContract.Stateful {
    class CodeSentUpdate(val destination: String?, val email: Boolean) : ConfirmationUpdate()
    class ResendTimerUpdate(val seconds: Long) : ConfirmationUpdate()
    object ClearCodeUpdate : ConfirmationUpdate()
    object CodeErrorUpdate : ConfirmationUpdate()
    object ShowResendHelpUpdate : ConfirmationUpdate()
    object FocusCodeUpdate : ConfirmationUpdate()
}
