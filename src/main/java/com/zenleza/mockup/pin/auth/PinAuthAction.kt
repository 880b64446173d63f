/*
 * Sealed set of events the PIN screen sends to its view model, coming from keypad input and the
 * biometric prompt.
 */
package com.zenleza.mockup.pin.auth

import javax.crypto.Cipher

sealed class PinAuthAction {

    class PinCodeLengthChanged(val digitCount: Int) : PinAuthAction()

    class PinCodeSubmit(val pinCode: String, val autoSubmit: Boolean) : PinAuthAction()

    class CipherReady(val cipher: Cipher) : PinAuthAction()

    object ForgetRequest : PinAuthAction()

    object BiometricRequest : PinAuthAction()
}
