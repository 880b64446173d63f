/*
 * Defines the three actions the confirmation view model handles: resend the code, submit an
 * entered code, or go back.
 */
package com.zenleza.mockup.restoreaccess.confirmation

sealed class ConfirmationAction {
    object ResendAction : ConfirmationAction()
    class CodeAction(val code: String) : ConfirmationAction()
    object GoBackAction : ConfirmationAction()
}
