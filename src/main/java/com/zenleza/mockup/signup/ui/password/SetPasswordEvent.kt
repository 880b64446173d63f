/*
 * Events the set-password screen sends to its view model: text edits, finish clicks, back presses,
 * confirmed discards.
 */
package com.zenleza.mockup.signup.ui.password

sealed class SetPasswordEvent {

    object DiscardConfirmedEvent : SetPasswordEvent()

    object FinishClickedEvent : SetPasswordEvent()

    object BackPressedEvent : SetPasswordEvent()

    class PasswordTextChangedEvent(
        val password: String,
    ) : SetPasswordEvent()
}
