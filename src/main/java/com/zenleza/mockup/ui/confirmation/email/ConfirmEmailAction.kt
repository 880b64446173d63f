/*
 * Inputs the email confirmation screen sends to its view model: a resend request, or the code as
 * typed so far.
 */
package com.zenleza.mockup.ui.confirmation.email

sealed class ConfirmEmailAction {

    object ResendAction : ConfirmEmailAction()

    class CodeEntered(val code: String) : ConfirmEmailAction()

}
