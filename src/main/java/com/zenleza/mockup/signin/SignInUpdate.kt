/*
 * Commands the fragment handles in onStateChanged: go back, or start authentication.
 */
package com.zenleza.mockup.signin

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class SignInUpdate : Stateful {
    object NavigateBack : SignInUpdate()
    object StartAuthFlow : SignInUpdate()
}
