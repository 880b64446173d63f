/*
 * Stateful states for PIN verification; data-carrying cases hold a cipher, user or toggle flag,
 * and the rest are singletons.
 */
package com.zenleza.mockup.pin.set

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.mvp.arch.state.Stateful
import javax.crypto.Cipher

sealed class PinVerifyState : Stateful {
    class CipherState(val cipher: Cipher) : PinVerifyState()
    object CancelledState : PinVerifyState()
    object IdleState : PinVerifyState()
    class UserState(val user: User) : PinVerifyState()
    object SuccessState : PinVerifyState()
    class ToggleState(val enabled: Boolean) : PinVerifyState()
}
