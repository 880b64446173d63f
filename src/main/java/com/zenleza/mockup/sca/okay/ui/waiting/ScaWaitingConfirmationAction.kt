/*
 * Lists the user actions that the waiting-confirmation view model handles in onAction.
 */
package com.zenleza.mockup.sca.okay.ui.waiting

sealed class ScaWaitingConfirmationAction {
    object TimerExpiredAction : ScaWaitingConfirmationAction()
    object NoAccessAction : ScaWaitingConfirmationAction()
    object ResendAction : ScaWaitingConfirmationAction()
}
