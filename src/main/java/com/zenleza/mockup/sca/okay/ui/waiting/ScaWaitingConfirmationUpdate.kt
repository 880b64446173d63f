/*
 * Carries the changes the view model pushes to the waiting screen, one kind per subclass. The
 * fragment's onStateChanged handles every kind exhaustively, and ResendVisibleUpdate carries no
 * data.
 */
package com.zenleza.mockup.sca.okay.ui.waiting

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ScaWaitingConfirmationUpdate : Stateful {
    class TitleUpdate(val text: String) : ScaWaitingConfirmationUpdate()
    class DescriptionUpdate(val description: String, val argument: String?) : ScaWaitingConfirmationUpdate()
    class InfoTextUpdate(val text: String) : ScaWaitingConfirmationUpdate()
    class TimerUpdate(val timeoutMillis: Long) : ScaWaitingConfirmationUpdate()
    object ResendVisibleUpdate : ScaWaitingConfirmationUpdate()
}
