/*
 * Commands the view model posts to the confirmation screen: classes carry the email, remaining
 * seconds or code, and objects are signals with no payload.
 */
package com.zenleza.mockup.ui.confirmation.email

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ConfirmEmailUpdate : Stateful {

    class EmailSent(val email: String) : ConfirmEmailUpdate()

    class TimerTick(val seconds: Long) : ConfirmEmailUpdate()

    object ShowResendHelp : ConfirmEmailUpdate()

    class CodeChanged(val code: String) : ConfirmEmailUpdate()

    object ClearCode : ConfirmEmailUpdate()

    object ShowError : ConfirmEmailUpdate()

    object HideKeyboard : ConfirmEmailUpdate()

    object ShowKeyboard : ConfirmEmailUpdate()

}
