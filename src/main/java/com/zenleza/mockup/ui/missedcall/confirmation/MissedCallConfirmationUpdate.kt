/*
 * Screen changes the view model sends to the fragment. The prefix, description, timer and
 * ShowDidNotReceive go through showState. Reset, CodeError and the two keyboard events go through
 * postViewUpdate with DeferringStrategy.
 */
package com.zenleza.mockup.ui.missedcall.confirmation

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class MissedCallConfirmationUpdate : Stateful {
    class PrefixChanged(val prefix: String) : MissedCallConfirmationUpdate()
    class DescriptionText(val phone: String) : MissedCallConfirmationUpdate()
    /**
     * Seconds remaining in the countdown. The countdown runs from codeResendSeconds down to 1.
     */
    class TimerTick(val secondsLeft: Long) : MissedCallConfirmationUpdate()
    object Reset : MissedCallConfirmationUpdate()
    object ShowDidNotReceive : MissedCallConfirmationUpdate()
    object HideKeyboard : MissedCallConfirmationUpdate()
    object ShowKeyboard : MissedCallConfirmationUpdate()
    object CodeError : MissedCallConfirmationUpdate()
}
