/*
 * Holds the one-shot events that the flow view model posts to its fragment: ShowScreen opens a
 * bottom sheet for a screen type, and CloseDialog dismisses the topmost dialog.
 */
package com.zenleza.mockup.verification.parent

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.ScopeId

internal sealed class VerificationUpdate : Stateful {

    class ShowScreen(val screenId: ScreenType, scopeId: ScopeId? = null) : VerificationUpdate()

    object CloseDialog : VerificationUpdate()
}
