/*
 * Screen updates that a state listener applies one at a time. They carry the description and
 * payment description text, the seconds left on the timer, the timer or resend-button visibility,
 * and changes to the code field.
 */
package com.zenleza.mockup.transfer.common.confirmation

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ConfirmationUpdate2 : Stateful {
    class DescriptionUpdate(val text: String) : ConfirmationUpdate2()
    class PaymentDescriptionUpdate(val text: String) : ConfirmationUpdate2()
    class TimeLeftUpdate(val seconds: Long) : ConfirmationUpdate2()
    object TimerShownUpdate : ConfirmationUpdate2()
    object ResendShownUpdate : ConfirmationUpdate2()
    object CodeFocusUpdate : ConfirmationUpdate2()
    object CodeClearedUpdate : ConfirmationUpdate2()
    object CodeErrorUpdate : ConfirmationUpdate2()
}
