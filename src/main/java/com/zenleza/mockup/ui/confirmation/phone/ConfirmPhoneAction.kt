/*
 * Actions the confirmation screen sends to its view model.
 */
package com.zenleza.mockup.ui.confirmation.phone

sealed class ConfirmPhoneAction {
	class ResendOptionSelected(val index: Int) : ConfirmPhoneAction()
	class CodeEntered(val code: String) : ConfirmPhoneAction()
}
