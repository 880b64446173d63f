/*
 * User inputs that the confirmation fragment sends to the view model's handleAction.
 */
package com.zenleza.mockup.ui.missedcall.confirmation

sealed class MissedCallAction {
    class OptionSelected(val index: Int) : MissedCallAction()
    class CodeEntered(val code: String) : MissedCallAction()
    object Cancel : MissedCallAction()
}
