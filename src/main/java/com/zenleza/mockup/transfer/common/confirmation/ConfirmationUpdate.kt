/*
 * Sealed set of view updates consumed by ConfirmationCodeFragment.onStateChanged; the objects are
 * bare signals, and the classes carry description text, change-type visibility and hint, or
 * remaining timer seconds.
 */
package com.zenleza.mockup.transfer.common.confirmation

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ConfirmationUpdate : Stateful {
    object CodeClearedUpdate : ConfirmationUpdate()
    object TimerRunningUpdate : ConfirmationUpdate()
    class DescriptionUpdate(val text: String) : ConfirmationUpdate()
    class ChangeTypeUpdate(val visible: Boolean, val hint: String?) : ConfirmationUpdate()
    class TimerTickUpdate(val seconds: Long) : ConfirmationUpdate()
}
