/*
 * Actions the two-factor screen sends to TwoFactorViewModel.handleAction.
 */
package com.zenleza.mockup.signin.twofactor.ui.main

sealed class UiAction {
    class CodeEntered(val code: String) : UiAction()
    object ResendRequest : UiAction()
    object ResetOtp : UiAction()
    class OptionSelected(val index: Int) : UiAction()
}
