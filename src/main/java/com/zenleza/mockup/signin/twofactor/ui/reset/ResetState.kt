/*
 * Sealed state type for the reset screen, with one default state.
 */
package com.zenleza.mockup.signin.twofactor.ui.reset

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ResetState : Stateful {
    object DefaultResetState : ResetState()
}
