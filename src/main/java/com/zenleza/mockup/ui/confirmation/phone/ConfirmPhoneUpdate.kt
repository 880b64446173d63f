/*
 * Updates the view model pushes to the screen: the phone, countdown seconds, the resend button
 * with its call flag, and one-off code and keyboard commands.
 */
package com.zenleza.mockup.ui.confirmation.phone

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ConfirmPhoneUpdate: Stateful {

	class PhoneShown(val phone: String) : ConfirmPhoneUpdate()
	class Countdown(val seconds: Long) : ConfirmPhoneUpdate()

	object ShowCodeError : ConfirmPhoneUpdate()
	object ClearCode : ConfirmPhoneUpdate()

	class ButtonVisibility(val visible: Boolean) : ConfirmPhoneUpdate()
	object HideKeyboard : ConfirmPhoneUpdate()
	object ShowKeyboard : ConfirmPhoneUpdate()
}
