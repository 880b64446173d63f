/*
 * Models how a PIN was supplied: with a cipher, as plain text noting biometric origin, or not at
 * all.
 */
package com.zenleza.mockup.pin.set

import javax.crypto.Cipher

sealed class PinState {
    class CipherPinState(val pinCode: String, val cipher: Cipher) : PinState()
    class PinCodeState(val pinCode: String, val fromBiometric: Boolean) : PinState()
    object NoPinState : PinState()
}
