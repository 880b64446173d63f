/*
 * States the view model emits for the PIN screen. Each one toggles one view element, fills or
 * clears the PIN, shows a message or starts the biometric prompt.
 */
package com.zenleza.mockup.pin.auth

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.mvp.arch.state.Stateful
import javax.crypto.Cipher

sealed class PinAuthUpdate : Stateful {

    class BiometricViewUpdate(val visible: Boolean) : PinAuthUpdate()

    class ForgetViewUpdate(val visible: Boolean) : PinAuthUpdate()

    class KeyboardClickableUpdate(val loading: Boolean) : PinAuthUpdate()

    object ClearPinUpdate : PinAuthUpdate()

    class BiometricCipherUpdate(val cipher: Cipher) : PinAuthUpdate()

    object ErrorUpdate : PinAuthUpdate()

    class SetPinUpdate(val pinCode: String) : PinAuthUpdate()

    /**
     * message has no initializer, so reading it before it is assigned throws.
     */
    class MessageUpdate protected constructor() : PinAuthUpdate() {
        lateinit var message: User
            private set
    }
}
