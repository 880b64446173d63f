/*
 * Actions the confirmation screen dispatches: submit an entered code, or request a new code.
 */
package com.zenleza.mockup.transfer.common.confirmation

sealed class ConfirmationAction {
    class SubmitCode(val code: String) : ConfirmationAction()
    object ResendCode : ConfirmationAction()
}
